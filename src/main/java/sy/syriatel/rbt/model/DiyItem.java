package sy.syriatel.rbt.model;

import java.util.ArrayList;
import java.util.Date;

/**
 * A tone the user uploaded (DIY). The id is the DIYID, which a failed upload is deleted by; the
 * status is the DIYStatus code ("0"/"1" pending, "2"/"3" failed, else rejected).
 */
public class DiyItem {

    private final String name;
    private final String id;
    private final String toneCode;
    private final String singerName;
    private final float price;
    private final int orderTimes;
    private final String period;
    private final String rbtPersonId;
    private final String rbtId;
    private final Date uploadedTime;
    private final float rating;
    private final String status;
    private final String type;
    private final boolean isDiy;
    private final ArrayList<GroupMember> groupMembers;

    public DiyItem(String name, String id, String toneCode, String singerName, float price,
                   int orderTimes, String period, String rbtPersonId, String rbtId, Date uploadedTime,
                   float rating, String status, String type, boolean isDiy,
                   ArrayList<GroupMember> groupMembers) {
        this.name = name;
        this.id = id;
        this.toneCode = toneCode;
        this.singerName = singerName;
        this.price = price;
        this.orderTimes = orderTimes;
        this.period = period;
        this.rbtPersonId = rbtPersonId;
        this.rbtId = rbtId;
        this.uploadedTime = uploadedTime;
        this.rating = rating;
        this.status = status;
        this.type = type;
        this.isDiy = isDiy;
        this.groupMembers = groupMembers;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
