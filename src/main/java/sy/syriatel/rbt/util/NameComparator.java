/*
 * Orders Artist objects by comparing their getName values with compareTo; passing any other object
 * type to compare throws ClassCastException.
 */
package sy.syriatel.rbt.util;

import java.util.Comparator;

import sy.syriatel.rbt.model.Artist;

public class NameComparator implements Comparator {

    public int compareByName(Artist f1, Artist f2) {
        return f1.getName().compareTo(f2.getName());
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByName((Artist) o, (Artist) o1);
    }
}
