/*
 * Dialog click handler with an empty body. The stored activity reference is not read anywhere in
 * this class.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

/***
 * No operation listener for setting dialogs
 */
class SettingsBlankClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsBlankClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
