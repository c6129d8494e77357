/*
 * Describes one ringback tone, with its title, tone code, singer, price, order count, period,
 * rating, dates and an integer subscription value, all final and set once. The constructor copies
 * its arguments into these fields. It also derives the photo URL from the singer name, so
 * getPhotoUrl needs no lookup of its own.
 */
package sy.syriatel.rbt.model;

import java.io.Serializable;
import java.util.Date;

import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.MediaUrls;

/**
 * Every field is final, and Date is serializable, so a serialized instance carries all of its
 * values.
 */
public class RbtDetails implements Serializable {

    private final String title;
    private final String toneCode;
    private final float price;
    /**
     * Stored as passed; no check keeps the order count, price or rating non-negative or within any
     * range.
     */
    private final int orderTimes;
    private final String period;
    private final String rbtPersonId;
    private final float rating;
    /**
     * Computed once during construction from the application's singer-photo map, so later changes
     * to that map do not affect an existing instance.
     */
    private final String photoUrl;
    private final String singerName;
    private final String rbtId;
    private final Date uploadedTime;
    private final Date expiryDate;
    private final Date downloadedDate;
    /**
     * Integer value stored as given; the class places no range on it.
     */
    private final int subscribed;


    /**
     * Parameter order differs from field order: singerName comes third and rating tenth.
     */
    public RbtDetails(String title, String toneCode, String singerName, float price,
                      int orderTimes, String period, String rbtPersonId, String rbtId, Date uploadedTime, float rating,
                      Date expiryDate, Date downloadedDate, int subscribed, String typeLabel) {
        this.title = title;
        this.toneCode = toneCode;
        this.singerName = singerName;
        this.price = price;
        this.orderTimes = orderTimes;
        this.period = period;
        this.rbtPersonId = rbtPersonId;
        this.rbtId = rbtId;
        this.uploadedTime = uploadedTime;
        this.rating = rating;
        this.expiryDate = expiryDate;
        this.downloadedDate = downloadedDate;
        this.subscribed = subscribed;
        // The photo URL comes from RbtApplication's singer photos keyed by singerName, passed through
        // MediaUrls.getPhotoUrl, so RbtApplication must be initialized before construction.
        this.photoUrl = MediaUrls.getPhotoUrl((String)RbtApplication.getInstance().getSingerPhotos().get(singerName));
    }

    public String getTitle() {
        return title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getToneCode() {
        return toneCode;
    }

    /**
     * Returns the singerName value passed to the constructor.
     */
    public String getSingerName() {
        return singerName;
    }


    public float getPrice() {
        return price;
    }

    public int getOrderTimes() {
        return orderTimes;
    }

    public String getPeriod() {
        return period;
    }

    public String getRbtPersonId(){return rbtPersonId;}

    public float getRating() {
        return rating;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }
}
