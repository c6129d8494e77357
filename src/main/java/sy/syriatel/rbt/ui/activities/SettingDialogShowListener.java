/*
 * Holds the activity, dialog, number input and result intent that GsmInputClickListener reads. It
 * attaches that listener to the positive button once the dialog is shown.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

/***
 * Dialog show listener for managing dialog events
 */
class SettingDialogShowListener implements android.content.DialogInterface.OnShowListener {
    final SelectSettingTypeActivity activity;
    final AlertDialog dialog;
    final EditText text;
    final Intent intent;


    SettingDialogShowListener(SelectSettingTypeActivity activity, AlertDialog dialog, EditText text, Intent intent) {
        this.activity = activity;
        this.dialog = dialog;
        this.text = text;
        this.intent = intent;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Buttons can be fetched only after show, and the new click listener replaces the default
        // handler. The dialog then closes only when the input listener dismisses it.
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new GsmInputClickListener(this));
    }
}
