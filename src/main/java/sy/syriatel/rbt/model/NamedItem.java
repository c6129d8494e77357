package sy.syriatel.rbt.model;

import java.io.Serializable;

/**
 * Holds a version number and its download link; only the link has a getter.
 */
public class NamedItem implements Serializable {
    private final String downloadLink;
    private final String versionNumber;

    public NamedItem(String versionNumber, String downloadLink) {
        this.versionNumber = versionNumber;
        this.downloadLink = downloadLink;
    }

    public String getDownloadLink() {
        return downloadLink;
    }
}
