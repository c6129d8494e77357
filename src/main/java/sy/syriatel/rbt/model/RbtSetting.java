package sy.syriatel.rbt.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One ringback setting. Type is the SetType code ("2" default, "3" group, "4" personal); the name
 * is the caller number and the custom name is the caller (or group) name. The caller flag tells a
 * caller setting from a calling one and is sent back as isCaller.
 */
public class RbtSetting implements Serializable {

    private final String id;
    private final String type;
    private final String name;
    private final String customName;
    private final String timeType;
    private final Date setTime;
    private final String startTime;
    private final String endTime;
    private final ArrayList<RbtDetails> details;
    private final boolean caller;

    public RbtSetting(String id, String type, String name, String customName, String timeType,
                      Date setTime, String startTime, String endTime, ArrayList<RbtDetails> details,
                      boolean caller) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.customName = customName;
        this.timeType = timeType;
        this.setTime = setTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.details = details;
        this.caller = caller;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCustomName() {
        return customName;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public ArrayList<RbtDetails> getDetails() {
        return details;
    }

    public boolean isCall() {
        return caller;
    }

    public boolean isPermanent() {
        return caller;
    }
}
