package sy.syriatel.rbt.model;

/**
 * A downloaded-archive row: tone name, download time ("yyyy-MM-dd HH:mm:ss") and price, in the
 * order of the row's columns.
 */
public class ArchiveItem {

    private final String title;
    private final String time;
    private final String price;

    public ArchiveItem(String title, String time, String price) {
        this.title = title;
        this.time = time;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }
}
