/*
 * Holds two lists side by side as one serializable value; both are stored as passed, so later
 * changes by the caller to either list show through the getters.
 */
package sy.syriatel.rbt.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ListPair implements Serializable {

    private ArrayList first;
    private ArrayList second;

    public ListPair(ArrayList first, ArrayList second) {
        this.first = first;
        this.second = second;
    }

    public ArrayList getFirst() {
        return first;
    }

    public ArrayList getSecond() {
        return second;
    }
}
