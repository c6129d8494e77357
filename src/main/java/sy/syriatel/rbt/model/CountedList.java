/*
 * Carries a total count alongside a list of items; the total is stored separately, so nothing ties
 * it to the list's size.
 */
package sy.syriatel.rbt.model;

import java.util.ArrayList;

public class CountedList {

    private final int total;
    private final ArrayList items;

    public CountedList(int total, ArrayList items) {
        this.total = total;
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList getItems() {
        return items;
    }


}
