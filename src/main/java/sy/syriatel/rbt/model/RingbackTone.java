package sy.syriatel.rbt.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group: code and id are set once; name and members can be replaced. The members list is stored
 * as passed.
 */
public class RingbackTone implements Serializable {

    private String code;
    private String id;
    private String name;
    private ArrayList<GroupMember> members;


    public RingbackTone(String code, String id, String name, ArrayList<GroupMember> members) {
        this.code = code;
        this.id = id;
        this.name = name;
        this.members = members;
    }


    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMembers(ArrayList<GroupMember> members) {
        this.members = members;
    }

    public String getName() {
        return name;
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }
}
