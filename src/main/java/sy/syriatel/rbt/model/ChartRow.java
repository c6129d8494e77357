package sy.syriatel.rbt.model;

/**
 * A gifted-archive row: tone name, gift time ("yyyy-MM-dd HH:mm:ss"), the number it was presented
 * to and price, in the order of the row's columns.
 */
public class ChartRow {

    private final String name;
    private final String time;
    private final String destination;
    private final String price;

    public ChartRow(String name, String time, String destination, String price) {
        this.name = name;
        this.time = time;
        this.destination = destination;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getDestination() {
        return destination;
    }

    public String getPrice() {
        return price;
    }
}
