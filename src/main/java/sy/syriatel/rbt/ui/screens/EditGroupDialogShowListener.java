/*
 * Renaming uses the same pattern as the add dialog. After the edit dialog shows, its positive
 * button gets EditGroupSubmitClickListener, which replaces the default dismiss-on-click. A
 * rejected name then leaves the dialog open with the typed text intact.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class EditGroupDialogShowListener implements DialogInterface.OnShowListener {
    final GroupOptionsListener optionsListener;
    final AlertDialog dialog;
    final EditText nameInput;

    EditGroupDialogShowListener(GroupOptionsListener optionsListener, AlertDialog dialog, EditText nameInput) {
        this.optionsListener = optionsListener;
        this.dialog = dialog;
        this.nameInput = nameInput;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new EditGroupSubmitClickListener(this));
    }
}
