/*
 * Static helpers for string values in the application context's default SharedPreferences; writes
 * use apply, so they finish asynchronously and report no failure.
 */
package sy.syriatel.rbt.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {

    /**
     * Removes every key in that file, including the language and user values that other classes
     * store there.
     */
    public static void clearPreferences(Context ctx){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        preferences.edit().clear().apply();
    }

    public static void savePreference(Context ctx, String key, String val){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(key, val);
        ed.apply();
    }

    public static String loadPreference(Context ctx, String key, String defval){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        return preferences.getString(key, defval);
    }
}
