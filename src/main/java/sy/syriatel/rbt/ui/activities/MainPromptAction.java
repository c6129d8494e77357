package sy.syriatel.rbt.ui.activities;

import sy.syriatel.rbt.DialogCallback;

/**
 * On accept, MainActivity navigates to the stored index. On reject, nothing happens.
 */
class MainPromptAction implements DialogCallback {
    final MainActivity activity;
    final int index;

    MainPromptAction(MainActivity activity, int index) {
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
