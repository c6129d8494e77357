/*
 * A dialog callback holding the main activity and an item index: accepting makes the activity
 * navigate to that index, and rejecting does nothing.
 */
package sy.syriatel.rbt.ui.activities;

import sy.syriatel.rbt.DialogCallback;

class DiyRbtLoginCallback implements DialogCallback {
    final MainActivity activity;
    final int index;

    DiyRbtLoginCallback(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAccept() {
        activity.navigateToItem(index);
    }

    @Override
    public void onReject() { }
}
