package sy.syriatel.rbt.ui.activities;

import android.view.View;

/**
 * Negative button: closes the dialog and leaves the encoded recording untouched.
 */
class RecordingCancelClickListener implements View.OnClickListener {
    final RecordingSaveDialogShowListener dialogListener;

    RecordingCancelClickListener(RecordingSaveDialogShowListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View view) {
        dialogListener.dialog.dismiss();
    }
}
