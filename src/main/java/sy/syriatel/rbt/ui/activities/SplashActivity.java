/*
 * Launch screen that, after a delay or on a first touch, routes to MainActivity when a usable user
 * id and key are stored and to IntroActivity otherwise. The delay runs through a
 * SplashRedirectTask holding this activity, posted on a Handler in onCreate; the stopped flag is
 * reset there and set in onStop.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.cache.Preferences;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before SplashRedirectTask runs.
     */
    private final long splashDelay = 5000; // 5 seconds
    boolean stopped;

    private void navigateNext() {
        // -- Get userId from the preferences
        String userId = Preferences.loadPreference(getApplicationContext(), "sy.syriatel.rbt.KEY_USER_ID", null);
        String key    = Preferences.loadPreference(RbtApplication.getContext(), "sy.syriatel.rbt.KEY_USER_KEY", "");

        Intent i;
        // -- Navigate to the appropriate activity
        if (userId != null && !userId.equals("0")) {
            if (key != null && key.length() != 0 && !key.equals("0")) {
                i = new Intent(SplashActivity.this, MainActivity.class);
            } else {
                // An id without a usable key is dropped along with every other preference, so the
                // next launch finds no id.
                Preferences.clearPreferences(getApplicationContext());
                i = new Intent(SplashActivity.this, IntroActivity.class);
            }
        } else {
            i = new Intent(SplashActivity.this, IntroActivity.class);
        }
        startActivity(i);

        // -- Close this activity
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Reset on every creation; onStop sets it once the screen is hidden.
        stopped = false;
        new Handler().postDelayed(new SplashRedirectTask(this), splashDelay);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check.
            getWindow().setStatusBarColor(getResources().getColor(R.color.primary_dark));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch skips the wait. Only ACTION_DOWN navigates, so one gesture navigates once, and
        // only while the splash is not finishing, so later taps and the delayed task do nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isFinishing()) {
            navigateNext();
        }
        // Every touch is consumed, whether or not it navigated.
        return true;
    }
}
