package sy.syriatel.rbt.model;

/**
 * A settings-archive row, in the order of the row's columns: tone name, setting time
 * ("yyyy-MM-dd HH:mm:ss"), setting type, its value (e.g. the number or group), notes, start time
 * and end time.
 */
public class ExtendedRow {

    private final String name;
    private final String settingTime;
    private final String type;
    private final String value;
    private final String notes;
    private final String startTime;
    private final String endTime;

    public ExtendedRow(String name, String settingTime, String type, String value, String notes,
                       String startTime, String endTime) {
        this.name = name;
        this.settingTime = settingTime;
        this.type = type;
        this.value = value;
        this.notes = notes;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public String getSettingTime() {
        return settingTime;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getNotes() {
        return notes;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
