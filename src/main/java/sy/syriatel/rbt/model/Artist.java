package sy.syriatel.rbt.model;

import java.io.Serializable;

/**
 * A singer and the name of the singer's photo, which MediaUrls turns into a URL.
 */
public class Artist implements Serializable {

    private final String name;
    private final String photoName;

    public Artist(String name, String photoName) {
        this.name = name;
        this.photoName = photoName;
    }

    public String getName() {
        return name;
    }

    public String getPhotoName() {
        return photoName;
    }
}
