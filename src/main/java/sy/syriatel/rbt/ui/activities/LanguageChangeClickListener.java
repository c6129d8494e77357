/*
 * Applies the chosen language code when the dialog button is clicked, records that the user made
 * the change, then restarts the app.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import sy.syriatel.rbt.RbtApplication;

/**
 * Listener for language change
 */
class LanguageChangeClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;
    final String languageCode;

    LanguageChangeClickListener(SettingsActivity activity, String languageCode) {
        this.activity = activity;
        this.languageCode = languageCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A new RbtApplication instance is created here only to call setLanguage and restartApp on
        // it.
        RbtApplication rbtApplication = new RbtApplication();
        rbtApplication.setLanguage(activity, languageCode);

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(activity.getApplication());
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("lang_changed_by_user", true);
        // commit writes synchronously, so the flag is saved before restartApp runs.
        e.commit();

        rbtApplication.restartApp(activity);
    }
}
