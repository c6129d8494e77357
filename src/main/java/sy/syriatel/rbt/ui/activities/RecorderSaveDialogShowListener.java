package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;

import sy.syriatel.rbt.R;

/**
 * Sets up the save dialog's buttons once it is shown.
 */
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
                                   AlertDialog d,
                                   TextView t,
                                   RadioGroup r1,
                                   RadioGroup r2,
                                   File f) {
        this.activity = activity;
        this.priceText = priceText;
        this.dialog = d;
        this.titleInput = t;
        this.genderGroup = r1;
        this.languageGroup = r2;
        this.recordingFile = f;
    }

    /**
     * AlertDialog.getButton returns null until the dialog is shown, so the buttons are wired here.
     * Setting their click listeners replaces the default dismiss, so the dialog closes only when a
     * listener dismisses it.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The price line is always formatted with the fixed value 35.
        this.priceText.setText(activity.getString(R.string.txt_price, 35));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RecorderSubmitClickListener(this));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DialogDismissClickListener(this));
    }
}
