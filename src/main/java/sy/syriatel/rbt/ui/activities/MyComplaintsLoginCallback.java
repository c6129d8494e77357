/*
 * Holds an activity and an item index until the dialog is answered.
 */
package sy.syriatel.rbt.ui.activities;

import sy.syriatel.rbt.DialogCallback;

/**
 * Accepting navigates MainActivity to the index captured at construction. Rejecting deliberately
 * does nothing.
 */
class MyComplaintsLoginCallback implements DialogCallback {
    final MainActivity activity;
    /**
     * Final, so acceptance always opens the index given when the dialog was made.
     */
    final int index;

    MyComplaintsLoginCallback(MainActivity activity, int index) {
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
