/*
 * Closes the recorder save dialog held by RecorderSaveDialogShowListener when its negative button
 * is clicked.
 */
package sy.syriatel.rbt.ui.activities;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final RecorderSaveDialogShowListener dialogListener;

    DialogDismissClickListener(RecorderSaveDialogShowListener l) {
        this.dialogListener = l;
    }

    @Override
    public void onClick(View view) {
        dialogListener.dialog.dismiss();
    }
}
