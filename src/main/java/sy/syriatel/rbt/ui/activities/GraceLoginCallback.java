/*
 * Stores the main activity and an item index; onAccept has the activity navigate to that index,
 * while onReject leaves everything unchanged.
 */
package sy.syriatel.rbt.ui.activities;

import sy.syriatel.rbt.DialogCallback;

class GraceLoginCallback implements DialogCallback {
    final MainActivity activity;
    final int index;

    GraceLoginCallback(MainActivity activity, int index) {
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
