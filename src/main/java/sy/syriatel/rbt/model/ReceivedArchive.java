package sy.syriatel.rbt.model;

/**
 * A received-archive row: tone name, accept time ("yyyy-MM-dd HH:mm:ss"), presenter and price, in
 * the order of the row's columns. The price is not shown.
 */
public class ReceivedArchive {

    private final String name;
    private final String time;
    private final String presenter;
    private final String price;

    public ReceivedArchive(String name, String time, String presenter, String price) {
        this.name = name;
        this.time = time;
        this.presenter = presenter;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getPresenter() {
        return presenter;
    }
}
