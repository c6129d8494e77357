/*
 * Dialog click handler that ignores every click. The activity field is stored but not used by this
 * class.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

/***
 * No operation listener for setting dialogs
 */
class SettingsIgnoreClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsIgnoreClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Do nothing
    }
}
