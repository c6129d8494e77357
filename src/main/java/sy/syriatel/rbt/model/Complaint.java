package sy.syriatel.rbt.model;

/**
 * A complaint as the server lists it; every value is kept as the text it came in.
 */
public class Complaint {

    private final String id;
    private final String title;
    private final String text;
    private final String date;
    private final String status;
    private final String alternativeNumber;

    public Complaint(String id, String title, String text, String date, String status,
                     String alternativeNumber) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.date = date;
        this.status = status;
        this.alternativeNumber = alternativeNumber;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getAlternativeNumber() {
        return alternativeNumber;
    }
}
