/*
 * Handles the positive button of the number entry dialog set up by SettingDialogShowListener. The
 * typed number must be local and must pass the activity's validation. Only then is the dialog
 * dismissed and the number returned to the caller in the shared intent, with setting type "4".
 */
package sy.syriatel.rbt.ui.activities;

import android.app.Activity;
import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.util.CommonUtils;

class GsmInputClickListener implements View.OnClickListener {
    final SettingDialogShowListener parent;

    GsmInputClickListener(SettingDialogShowListener outerParent) {
        this.parent = outerParent;
    }

    @Override
    public void onClick(View view) {
        String number = parent.text.getText().toString().trim();
        // Validation runs before the local-number check, but its result is used only after that
        // check passes.
        String error = parent.activity.validatePersonalNumber(number);

        // A non-local number shows an error dialog, returns at once and leaves the input dialog
        // open.
        if (!CommonUtils.isLocalNumber(number)) {
            CommonUtils.showErrorDialog(
                    parent.activity,
                    parent.activity.getResources().getString(
                            R.string.error_invalid_gsm
                    )
            );

            return;
        }

        // A non-null message from validation is shown as a toast, and the dialog stays open so the
        // number can be corrected.
        if (error != null) {
            CommonUtils.showToast(parent.activity, error);
        } else {
            parent.dialog.dismiss();
            parent.intent.putExtra(
                    "sy.syriatel.rbt.SETTING_TYPE",
                    "4"
            );
            parent.intent.putExtra(
                    "sy.syriatel.rbt.PERSONAL_NUMBER",
                    number
            );

            // The intent is the one given to SettingDialogShowListener, so the result carries both
            // extras set above.
            parent.activity.setResult(Activity.RESULT_OK, parent.intent);
            parent.activity.finish();
        }
    }
}
