/*
 * Callback for the group the user tapped in the group list.
 */
package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.RingbackTone;

public interface GroupListener {
    void onGroupClick(RingbackTone group);
}
