package sy.syriatel.rbt.model;

import java.io.Serializable;

/**
 * Holds a key and a display name; only the name has a getter.
 */
public class NamedItem implements Serializable {
    private final String name;
    private final String key;

    public NamedItem(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
