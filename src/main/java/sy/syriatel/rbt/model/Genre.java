package sy.syriatel.rbt.model;

import java.io.Serializable;

/**
 * A child category: its id (sent as genreId) and the "Parent - Child" name.
 */
public class Genre implements Serializable {

    private final String code;
    private final String name;

    public Genre(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
