/*
 * Implements the dialog callback for the gift login prompt; both accept and reject do nothing.
 */
package sy.syriatel.rbt.ui.activities;

import sy.syriatel.rbt.DialogCallback;

class GiftLoginCallback implements DialogCallback {
    final RbtDetailsActivity activity;

    GiftLoginCallback(RbtDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
    }

    @Override
    public void onReject() {

    }
}
