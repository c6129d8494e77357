/*
 * Holds process-wide state in statics: a self reference, version name, device identifier, status
 * bar height and a shared MediaPlayer, plus lazily created lists of owned tones and singer photos.
 * onCreate fills these and picks the UI language from saved preferences or the current locale.
 * setLanguage applies the locale and saves it. The sign-in dialog is built here, while its buttons
 * are handled by SignInDialogListener and its click and response classes, which report back
 * through a DialogCallback.
 */
package sy.syriatel.rbt;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.ui.activities.RegisterActivity;
import sy.syriatel.rbt.util.CommonUtils;

public class RbtApplication extends Application {
    /* Expose Application context */
    private static RbtApplication instance;

    private static float density;

    /* Other data */
    public static int statusBarHeight;

    public static String packageVersion;
    public static String deviceId;
    public static String downloadLink;

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static MediaPlayer player = new MediaPlayer();

    private ArrayList myRbts;
    private HashMap singerPhotos;

    /**
     * Returns null until onCreate runs, which is the only place instance is assigned.
     */
    public static synchronized RbtApplication getInstance() {
        return instance;
    }

    /**
     * NEW_TASK is needed because startActivity is called on the application rather than the
     * activity, and CLEAR_TASK empties the back stack so registration is the only screen left; all
     * of the app's notifications are then cancelled.
     */
    void openRegister(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        ((NotificationManager) getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static Context getContext() {

        return instance.getApplicationContext();
    }

    /**
     * Returns "1" when the package lookup fails.
     */
    private String getAppVersion() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        String version = "1";
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    // A pseudo-unique ID
    private static String buildDeviceId() {
        // Builds "35" plus six digits, each one a build field's length modulo 10; for example, a
        // BRAND of "samsung" (7 letters) adds 7.
        String devIDShort = "35" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10);

        String serial;
        try {
            // SERIAL is read by reflection, and any exception sends control to the ANDROID_ID
            // branch; either way the two int hash codes become the high and low halves of the
            // UUID.
            serial = Build.class.getField("SERIAL").get(null).toString();

            // Creates a unique ID from the hash code of two different string
            return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();

        } catch (Exception e) {
            // String.valueOf turns a null ANDROID_ID into "null", so hashCode still works; this
            // path calls getInstance(), so instance must already be set.
            serial = String.valueOf(Settings.Secure.getString(getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
            return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
        }
    }

    public void showSignInDialog(Activity activity, DialogCallback callback) {

        LayoutInflater factory = LayoutInflater.from(activity);

        final View signInDialogView = factory.inflate(R.layout.dialog_sign_in, null);
        final TextView phoneNumberTextView = signInDialogView.findViewById(R.id.et_phone_number);
        final TextView passwordTextView = signInDialogView.findViewById(R.id.et_password);

        // The buttons get null listeners here because getButton only returns them after show; the
        // real handlers are attached in SignInDialogListener.onShow.
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_sign_in_title)
                .setView(signInDialogView)
                .setPositiveButton(getString(R.string.dialog_btn_sign_in), null)
                .setNegativeButton(getString(R.string.dialog_btn_register), null)
                .create();

        alertDialog.setOnShowListener(new SignInDialogListener(this, alertDialog, phoneNumberTextView, passwordTextView, activity, callback));
        alertDialog.show();
    }

    /**
     * Starts the launch activity and then kills the current process, so the launch runs in a new
     * process; it does nothing for a null context or a missing launch intent, and it swallows any
     * exception.
     */
    public void restartApp(Context context) {
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    Intent launchIntent = pm.getLaunchIntentForPackage(
                            context.getPackageName());
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(launchIntent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    /**
     * Changes the resources' locale and the JVM default, then stores lang twice in the same
     * default preferences file: once under "app_language" with a synchronous commit, which
     * onCreate reads, and once under KEY_LANGUAGE, which getLanguageCode reads.
     */
    public void setLanguage(Context context, String lang) {

        Resources res = context.getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(lang);
        Locale.setDefault(conf.locale);
        res.updateConfiguration(conf, dm);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("app_language", lang);
        editor.commit();

        Preferences.savePreference(context, "sy.syriatel.rbt.KEY_LANGUAGE", lang);

        Log.d("hyhy", conf.locale.getLanguage());
        Log.d("RBT ", conf.locale.getLanguage());
    }

    public void setMyRbts(ArrayList data) {
        myRbts = data;
    }

    public void setSingerPhotos(HashMap map) {
        singerPhotos = map;
    }

    /**
     * Scans getMyRbts in order, so an unset list gives false; tone codes must match exactly.
     */
    public boolean ownsRbt(String toneCode) {

        ArrayList<RbtDetails> data = getMyRbts();

        for (RbtDetails item : data) {
            if (item.getToneCode().equals(toneCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Locale.getDefault() is overwritten by setLanguage, so after any such call this returns the
     * last language applied.
     */
    public String applySystemLanguage() {
        String lang = Locale.getDefault().getLanguage();

        setLanguage(this, lang);

        return lang;
    }

    /**
     * A stored KEY_LANGUAGE value overrides the default locale; only its first two characters are
     * compared, so "en" gives "1" and "ar" gives "0".
     */
    public String getLanguageCode() {
        String lang = Locale.getDefault().getLanguage();

        Log.d("laaang", lang);
        lang = Preferences.loadPreference(this, "sy.syriatel.rbt.KEY_LANGUAGE", lang);
        Log.d("hyhy", lang);
        Log.d("hyhy", (lang.substring(0, 2).equals("en")) ? "1" : "0");


        return (lang.substring(0, 2).equals("en")) ? "1" : "0";
    }

    public HashMap getSingerPhotos() {
        if (singerPhotos == null)
            singerPhotos = new HashMap();

        return singerPhotos;
    }

    public ArrayList getMyRbts() {

        if (myRbts == null)
            myRbts = new ArrayList();

        return myRbts;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first because buildDeviceId's fallback needs getInstance().
        instance = this;

        packageVersion = getAppVersion();

        deviceId = buildDeviceId();

        /* Other data */
        statusBarHeight = (int) CommonUtils.getStatusBarHeight(this);
        density = getResources().getDisplayMetrics().density;


        // If no "app_language" is saved, the current language is applied and saved. If one is
        // saved, it is reapplied only when "lang_changed_by_user" is true; otherwise the default
        // locale is applied and overwrites it.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String lang = sp.getString("app_language", null);
        if (lang == null) {
            setLanguage(this, applySystemLanguage());
        } else {
            boolean userChanged = sp.getBoolean("lang_changed_by_user", false);
            if (userChanged) {
                setLanguage(this, lang);
            } else {
                applySystemLanguage();
            }
        }

    }

}
