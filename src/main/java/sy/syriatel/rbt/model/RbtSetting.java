package sy.syriatel.rbt.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One ringback setting. Type is the SetType code ("2" default, "3" group, "4" personal); the caller
 * name is the caller's (or the group's) name. The caller flag tells a caller setting from a calling
 * one and is sent back as isCaller.
 */
public class RbtSetting implements Serializable {

    private final String id;
    private final String type;
    private final String callerNumber;
    private final String callerName;
    private final String timeType;
    private final Date setTime;
    private final String startTime;
    private final String endTime;
    private final ArrayList<RbtDetails> rbts;
    private final boolean caller;

    public RbtSetting(String id, String type, String callerNumber, String callerName, String timeType,
                      Date setTime, String startTime, String endTime, ArrayList<RbtDetails> rbts,
                      boolean caller) {
        this.id = id;
        this.type = type;
        this.callerNumber = callerNumber;
        this.callerName = callerName;
        this.timeType = timeType;
        this.setTime = setTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.rbts = rbts;
        this.caller = caller;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public String getCallerName() {
        return callerName;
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

    public ArrayList<RbtDetails> getRbts() {
        return rbts;
    }

    public boolean isCaller() {
        return caller;
    }
}
