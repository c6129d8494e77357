/*
 * Dialog click handler whose click does nothing. It keeps a SettingsActivity reference that this
 * class never reads.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

/***
 * No operation listener for setting dialogs
 */
class SettingsEmptyClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsEmptyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Do nothing
    }
}
