package sy.syriatel.rbt.model;

import java.io.Serializable;

/**
 * A member of a group; name and number are replaced in place when the member is edited.
 */
public class GroupMember implements Serializable {

    private String name;
    private String number;

    public GroupMember(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
