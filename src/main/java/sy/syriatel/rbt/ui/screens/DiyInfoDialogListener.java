/*
 * Finishes setting up the DIY upload details dialog once it is shown. It fills in the price line
 * and replaces the dialog's own button handling with UploadClickListener and DismissClickListener.
 * The fields hold the dialog, its input views and the chosen audio file so those listeners can
 * read them.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;

import sy.syriatel.rbt.R;

class DiyInfoDialogListener implements DialogInterface.OnShowListener {

    final DiyRbtFragment fragment;
    final TextView priceText;
    final AlertDialog dialog;
    final TextView songNameText;
    final RadioGroup genderGroup;
    final RadioGroup langGroup;
    final File audioFile;

    DiyInfoDialogListener(DiyRbtFragment fragment, TextView priceText, AlertDialog dialog,
            TextView songNameText, RadioGroup genderGroup, RadioGroup langGroup, File audioFile) {
        this.fragment = fragment;
        this.priceText = priceText;
        this.dialog = dialog;
        this.songNameText = songNameText;
        this.genderGroup = genderGroup;
        this.langGroup = langGroup;
        this.audioFile = audioFile;
    }

    @Override
    public void onShow(DialogInterface d) {

        priceText.setText(fragment.getString(R.string.txt_price, 35));
        // Buttons exist only after show, and a listener set on the button itself stops the dialog
        // from closing on its own, so the listeners decide when to dismiss.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new UploadClickListener(this));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissClickListener(this));

    }
}
