/*
 * Maps the clicked item of the settings list dialog to a language code and passes it to
 * SettingsActivity.changeLanguage.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

/***
 * Listener for clicking a list item
 */
class SettingsOptionClickListener implements android.content.DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsOptionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        // Position 0 sends "1" and position 1 sends "0", and any other position is ignored.
        switch (position) {
            case 0:
                activity.changeLanguage("1");
                break;

            case 1:
                activity.changeLanguage("0");
                break;

            default:
                break;
        }
    }
}
