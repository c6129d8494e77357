/*
 * Static helpers shared across screens: Android unit conversion and status-bar height, date-string
 * reformatting, error dialogs, toasts, a non-cancelable loading dialog, phone-number prefix and
 * length checks, and SHA-256 hex hashing. Both date formats are static fields shared by every
 * caller. shortenDateTime parses with the seconds pattern and prints with the minutes pattern.
 * showProgress and hideProgress act on one ProgressDialog from both ends, and each does nothing
 * when the dialog is null or already in the target state.
 */
package sy.syriatel.rbt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;

public class CommonUtils {

    /**
     * The parser expects timestamps with seconds, and the formatter below drops them, so 13:45:30
     * prints as 13:45.
     */
    private static DateFormat dateTimeParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static DateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static float getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform resource is missing, so the height falls back
        // to 0.
        return (resourceId > 0) ? context.getResources().getDimension(resourceId) : 0;
    }

    public static float dpToPx(Resources resources, float dp) {
        // The 0.5 offset makes a later int cast round to the nearest value: 10 dp at density 2
        // gives 20.5, which becomes 20, and 10.3 dp gives 21.1, which becomes 21.
        return dp * resources.getDisplayMetrics().density + 0.5f;
    }

    public static float spToPx(Resources resources, float sp) {
        // Unlike dpToPx, this adds no rounding offset, so the result keeps its fraction.
        return sp * resources.getDisplayMetrics().scaledDensity;
    }

    public static String shortenDateTime(String date) {
        String shortDatetime = null;
        try {
            // Any parse failure, including a null or differently shaped string, is caught and the
            // method returns null.
            Date datetime = dateTimeParser.parse(date);
            shortDatetime = dateTimeFormatter.format(datetime);
        } catch (Exception ex) {
            // do nothing
        }

        return shortDatetime;
    }

    public static String formatDateMinutes(Date date) {
        return dateTimeFormatter.format(date);
    }

    public static void showErrorDialogResource(Activity activity, int message) {
        showErrorDialog(activity, activity.getString(message));
    }

    public static void showErrorDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.dialog_error_ok), new NoOpDialogListener())
                .show();
    }

    public static void showProgress(ProgressDialog progressDialog) {
        // Only a non-null dialog that is not yet showing gets configured, so repeated calls do not
        // reset it; a failing show is ignored.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.setMessage(RbtApplication.getInstance().getString(R.string.progress_dialog_loading));
            try {
                progressDialog.show();
            } catch (Exception ex) {
                // do nothing
            }
        }
    }

    public static void showToastResource(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void hideProgress(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
                // do nothing
            }
        }
    }

    public static String stripCountryPrefix(String number) {
        // The two-zero case must be tested before the single-zero case, or 0012 would lose only
        // one zero and become 012. Only one prefix is removed, so 0012, 012 and +12 all become 12.
        // A null number throws.
        if (number.startsWith("00")) {
            number = number.substring(2);
        } else if (number.startsWith("0")) {
            number = number.substring(1);
        } else if (number.startsWith("+")) {
            number = number.substring(1);
        }
        return number;
    }

    public static boolean isNumberLengthValid(String phone) {
        // Accepts 9 to 13 characters inclusive; the characters themselves are not checked, so
        // letters pass.
        return phone.length() >= 9 && phone.length() <= 13;
    }

    public static boolean isLocalNumber(String phone) {
        return phone.length() >= 9 && phone.startsWith("0");
    }

    public static boolean isValidLocalMobile(String phone) {
        // Requires exactly 10 characters with a leading 0, while isLocalNumber accepts any length
        // from 9 up.
        return phone.length() == 10 && phone.startsWith("0");
    }

    public static String sha256(String input) {
        String hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(input.getBytes());
            StringBuffer hex = new StringBuffer();
            byte messageDigest[] = digest.digest();
            for (int i=0; i< messageDigest.length; i++) {
                // Masking with 0xFF keeps negative bytes from sign-extending, and %02x pads each
                // byte to two lowercase hex digits, giving 64 characters for the 32-byte digest.
                hex.append(String.format("%02x", messageDigest[i] & 0xFF));
            }
            hash = hex.toString();
        } catch(NoSuchAlgorithmException ex) {
            // If SHA-256 is unavailable, the stack trace is printed and null is returned.
            ex.printStackTrace();
        }

        return hash;
    }
}
