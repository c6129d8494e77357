/*
 * Wires the group members dialog's controls once the dialog is shown. Both new listeners receive
 * this object and reach the activity, text view and dialog through its fields.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

/***
 * Sets up the dialog's click listeners once it is shown
 */
class GroupMembersDialogListener implements android.content.DialogInterface.OnShowListener {
    final GroupMembersActivity activity;
    final TextView view;
    final AlertDialog dialog;

    GroupMembersDialogListener(GroupMembersActivity activity, TextView view, AlertDialog dialog) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        view.setOnClickListener(new GroupMembersTextClickListener(this));

        // The dialog's buttons can only be fetched once it is shown, which is why this runs in
        // onShow. Setting the button's own click listener replaces the dialog's default handler
        // for that button.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new AddMemberClickListener(this));
    }
}
