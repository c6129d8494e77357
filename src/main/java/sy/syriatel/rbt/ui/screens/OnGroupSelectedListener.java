/*
 * Lets a host take a tapped group instead of the group options dialog.
 */
package sy.syriatel.rbt.ui.screens;

import sy.syriatel.rbt.model.RingbackTone;

public interface OnGroupSelectedListener {
    void onGroupSelected(RingbackTone group);
}
