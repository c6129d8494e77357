package sy.syriatel.rbt.model;

import java.io.Serializable;
import java.util.Date;

import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.MediaUrls;

public class RbtDetails implements Serializable {

    private final String title;
    private final String artist;
    private final float price;
    private final int duration;
    private final String filePath;
    private final String fileUrl;
    private final float rating;
    private final String typeLabel;
    private final String owner;
    private final String type;
    private final Date createdAt;
    private final Date startDate;
    private final Date endDate;
    private final int priority;


    /**
     * Parameter order differs from field order: owner comes third and rating tenth.
     */
    public RbtDetails(String title, String artist, String owner, float price,
                      int duration, String filePath, String fileUrl, String type, Date createdAt, float rating,
                      Date startDate, Date endDate, int priority, String typeLabel) {
        this.title = title;
        this.artist = artist;
        this.owner = owner;
        this.price = price;
        this.duration = duration;
        this.filePath = filePath;
        this.fileUrl = fileUrl;
        this.type = type;
        this.createdAt = createdAt;
        this.rating = rating;
        this.startDate = startDate;
        this.endDate = endDate;
        this.priority = priority;
        // The label comes from RbtApplication's extras keyed by owner, passed through
        // MediaUrls.getPhotoUrl, so RbtApplication must be initialized before construction.
        this.typeLabel = MediaUrls.getPhotoUrl((String)RbtApplication.getInstance().getExtras().get(owner));
    }

    public String getTitle() {
        return title;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * Returns the owner value passed to the constructor.
     */
    public String getCode() {
        return owner;
    }


    public float getPrice() {
        return price;
    }

    public int getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl(){return fileUrl;}

    public float getRating() {
        return rating;
    }

    public Date getStartDate() {
        return startDate;
    }
}
