/*
 * Shared date formats, the upload size cap, and mappings from server string codes to localized
 * labels. Each label method compares its code against fixed string values and returns a resource
 * string. An unknown code gives an empty string in getRbtTypeName and getTimeTypeLabel. A null
 * code throws, because each method calls equals or switches on it.
 */
package sy.syriatel.rbt.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

import sy.syriatel.rbt.R;

public class RbtFormats {

    /**
     * These are public, non-final and static, so every caller shares the same instances; patterns
     * use the device's default locale.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * 512000 bytes is 500 × 1024; MediaUtils.isValidAudioFile rejects any file larger than this.
     */
    public static final Long maxFileSize = 512000L; //500k;

    public static String getRbtTypeName(Context context, String rbtType) {
        String title = "";
        // Only codes 2, 3 and 4 have labels; code 1 and every other value return the empty string
        // set above.
        if (rbtType.equals("2")) {
            title = context.getString(R.string.txt_default_rbt);
        } else if (rbtType.equals("3")) {
            title = context.getString(R.string.txt_group_rbt);
        } else if (rbtType.equals("4")) {
            title = context.getString(R.string.txt_personal_rbt);
        }
        return title;
    }

    public static String getCallTypeLabel(Context context, String type) {
        String title;
        switch (type) {
            case "0":
                title = context.getString(R.string.txt_calling);
                break;
            case "1":
                title = context.getString(R.string.txt_caller);
                break;
            case "2":
                title = context.getString(R.string.txt_calling_and_caller);
                break;
            // Any code other than 1 or 2 gets the same label as 0.
            default:
                title = context.getString(R.string.txt_calling);
                break;
        }
        return title;
    }

    public static String getStatusLabel(Context context, String status) {
        String title;
        switch (status) {
            // Codes 0 and 1 both map to pending, and 2 and 3 to failed; every other value,
            // including an empty string, falls through to rejected.
            case "0":
            case "1":
                title = context.getString(R.string.txt_pending);
                break;
            case "2":
            case "3":
                title = context.getString(R.string.txt_failed);
                break;
            default:
                title = context.getString(R.string.txt_rejected);
                break;
        }
        return title;
    }


    public static String getTimeTypeLabel(Context context, String type) {
        String label = "";
        // Codes 1 to 6 map in order to the all-day, daily, weekly, monthly, yearly and
        // specific-date labels.
        if (type.equals("1")) {
            label = context.getString(R.string.txt_time_type_all_day);
        } else if (type.equals("2")) {
            label = context.getString(R.string.txt_time_type_daily);
        } else if (type.equals("3")) {
            label = context.getString(R.string.txt_time_type_weekly);
        } else if (type.equals("4")) {
            label = context.getString(R.string.txt_time_type_monthly);
        } else if (type.equals("5")) {
            label = context.getString(R.string.txt_time_type_yearly);
        } else if (type.equals("6")) {
            label = context.getString(R.string.txt_time_type_specific_date);
        }
        return label;
    }

}
