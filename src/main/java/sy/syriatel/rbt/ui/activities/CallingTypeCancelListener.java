/*
 * Handles the cancel button of the calling-type dialog by unchecking the activity's caller check
 * box, so the selection is undone.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

class CallingTypeCancelListener implements DialogInterface.OnClickListener {
    final SelectCallingTypeActivity activity;

    CallingTypeCancelListener(SelectCallingTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.callerCheckBox.setChecked(false);
    }
}
