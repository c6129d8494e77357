/*
 * Dialog click handler that performs no action on click. It holds an activity reference that this
 * class does not read.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

/***
 * No operation listener for setting dialogs
 */
class SettingsNoopClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsNoopClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Do nothing
    }
}
