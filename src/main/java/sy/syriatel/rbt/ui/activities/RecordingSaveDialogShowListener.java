/*
 * Holds the recording screen's save dialog and its inputs. Once the dialog is shown it puts custom
 * listeners on the positive and negative buttons, and those listeners read the dialog's fields
 * through this object.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;

class RecordingSaveDialogShowListener implements DialogInterface.OnShowListener {
    final RecordingActivity activity;
    final AlertDialog dialog;
    final TextView titleInput;
    final RadioGroup genderGroup;
    final RadioGroup languageGroup;
    final File recordingFile;

    RecordingSaveDialogShowListener(RecordingActivity activity,
                                    AlertDialog dialog,
                                    TextView titleInput,
                                    RadioGroup genderGroup,
                                    RadioGroup languageGroup,
                                    File recordingFile) {
        this.activity = activity;
        this.dialog = dialog;
        this.titleInput = titleInput;
        this.genderGroup = genderGroup;
        this.languageGroup = languageGroup;
        this.recordingFile = recordingFile;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Buttons are reachable only after show. These listeners replace the default handling, so
        // the dialog closes only when a listener calls dismiss.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RecordingSaveClickListener(this));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new RecordingCancelClickListener(this));
    }
}
