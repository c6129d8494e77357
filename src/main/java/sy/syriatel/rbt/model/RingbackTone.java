package sy.syriatel.rbt.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Title and subtitle are set once; description and items can be replaced. The items list is stored
 * as passed.
 */
public class RingbackTone implements Serializable {

    private String title;
    private String subtitle;
    private String description;
    private ArrayList<GroupMember> items;


    public RingbackTone(String title, String subtitle, String description, ArrayList<GroupMember> items) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.items = items;
    }


    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItems(ArrayList<GroupMember> items) {
        this.items = items;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<GroupMember> getItems() {
        return items;
    }
}
