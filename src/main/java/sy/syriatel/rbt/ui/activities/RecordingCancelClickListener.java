package sy.syriatel.rbt.ui.activities;

import android.view.View;

/**
 * Negative button: closes the dialog and leaves filePath untouched.
 */
class RecordingCancelClickListener implements View.OnClickListener {
    final RecordingSaveDialogShowListener dialogListener;

    RecordingCancelClickListener(RecordingSaveDialogShowListener l) {
        this.dialogListener = l;
    }

    @Override
    public void onClick(View view) {
        dialogListener.dialog.dismiss();
    }
}
