package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;

/**
 * Sets up the recording save dialog's buttons once it is shown.
 */
class RecordingSaveDialogShowListener implements DialogInterface.OnShowListener {
    final RecordingActivity activity;
    final AlertDialog dialog;
    final TextView titleInput;
    final RadioGroup genderGroup;
    final RadioGroup languageGroup;
    final File recordingFile;

    RecordingSaveDialogShowListener(RecordingActivity activity,
                                    AlertDialog d,
                                    TextView t,
                                    RadioGroup r1,
                                    RadioGroup r2,
                                    File f) {
        this.activity = activity;
        this.dialog = d;
        this.titleInput = t;
        this.genderGroup = r1;
        this.languageGroup = r2;
        this.recordingFile = f;
    }

    /**
     * AlertDialog.getButton returns null until the dialog is shown, so the buttons are wired here.
     * Own click listeners replace the default dismiss on both buttons.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RecordingSaveClickListener(this));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new RecordingCancelClickListener(this));
    }
}
