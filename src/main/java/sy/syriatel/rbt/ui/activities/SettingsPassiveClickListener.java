/*
 * Dialog click handler with an empty onClick body. It keeps a SettingsActivity reference that is
 * not read here.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

/***
 * No operation listener for setting dialogs
 */
class SettingsPassiveClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsPassiveClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
