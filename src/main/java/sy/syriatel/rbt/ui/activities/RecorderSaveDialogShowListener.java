/*
 * Sets up the recorder's save dialog when it is shown. It holds the dialog and its title, gender
 * and language inputs, the recording file and the price text, which the submit and dismiss
 * listeners read through this object.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;

import sy.syriatel.rbt.R;

class RecorderSaveDialogShowListener implements DialogInterface.OnShowListener {
    final RecorderActivity activity;
    final AlertDialog dialog;
    final TextView titleInput;
    final RadioGroup genderGroup;
    final RadioGroup languageGroup;
    final File recordingFile;
    final TextView priceText;

    RecorderSaveDialogShowListener(RecorderActivity activity,
                                   TextView priceText,
                                   AlertDialog dialog,
                                   TextView titleInput,
                                   RadioGroup genderGroup,
                                   RadioGroup languageGroup,
                                   File recordingFile) {
        this.activity = activity;
        this.priceText = priceText;
        this.dialog = dialog;
        this.titleInput = titleInput;
        this.genderGroup = genderGroup;
        this.languageGroup = languageGroup;
        this.recordingFile = recordingFile;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The price text is filled from the txt_price format resource with the fixed argument 35.
        this.priceText.setText(activity.getString(R.string.txt_price, 35));
        // An AlertDialog's buttons only exist once the dialog is shown, which is why they are
        // wired here. Setting a click listener straight on the button replaces the default
        // handling, so the dialog stays open until a listener dismisses it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RecorderSubmitClickListener(this));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DialogDismissClickListener(this));
    }
}
