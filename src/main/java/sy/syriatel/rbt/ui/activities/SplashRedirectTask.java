package sy.syriatel.rbt.ui.activities;

import android.content.Intent;

import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.cache.Preferences;

/**
 * Redirection task
 */
class SplashRedirectTask implements Runnable {
    final SplashActivity activity;

    SplashRedirectTask(SplashActivity activity) {
        super();

        this.activity = activity;
    }

    /**
     * Nothing happens once the activity reports stopped or is finishing. This keeps a delayed run
     * from launching screens after the splash is left.
     */
    @Override
    public void run() {
        if (!activity.stopped && !activity.isFinishing()) {
            String userId = Preferences.loadPreference(activity.getApplicationContext(),
                    "sy.syriatel.rbt.KEY_USER_ID", null);
            String gsm = Preferences.loadPreference(activity.getApplicationContext(),
                    "sy.syriatel.rbt.KEY_GSM", null);
            // The key defaults to an empty string. An empty, "0" or null key clears all stored
            // preferences before returning to the intro screen.
            String key = Preferences.loadPreference(RbtApplication.getContext(),
                    "sy.syriatel.rbt.KEY_USER_KEY", "");

            // A missing user id or GSM value, which default to null, sends the user to the intro.
            if (userId == null || gsm == null) {
                Intent intent = new Intent(activity, IntroActivity.class);
                activity.startActivity(intent);
            } else {
                if (key == null || key.length() == 0 || key.equals("0")) {
                    Preferences.clearPreferences(activity.getApplicationContext());

                    Intent intent = new Intent(activity, IntroActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                }
            }

            // The splash finishes on every non-stopped path, so it is never left on the back
            // stack.
            activity.finish();
        }
    }
}
