/*
 * Swaps in the add dialog's positive-button handler once the dialog is showing, since getButton
 * returns null before then. This replaces the dialog's own handler, which dismisses on every
 * click, so an invalid name keeps the dialog open.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class AddGroupDialogShowListener implements DialogInterface.OnShowListener {
    final GroupListFragment fragment;
    final AlertDialog dialog;
    final EditText nameInput;

    AddGroupDialogShowListener(GroupListFragment fragment, AlertDialog dialog, EditText nameInput) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.nameInput = nameInput;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new AddGroupSubmitClickListener(this));
    }
}
