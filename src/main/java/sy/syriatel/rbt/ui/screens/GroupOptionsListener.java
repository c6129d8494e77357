/*
 * Handles the choice from a group's options list, where the index picks the action. 0 opens a
 * rename dialog, 1 starts GroupMembersActivity for a result, and 2 asks for delete confirmation.
 * Each path carries the same group and fragment on to the listeners and callbacks that finish the
 * job.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RingbackTone;
import sy.syriatel.rbt.ui.activities.GroupMembersActivity;

class GroupOptionsListener implements DialogInterface.OnClickListener {
    final RingbackTone group;

    final GroupListFragment fragment;

    GroupOptionsListener(GroupListFragment fragment, RingbackTone group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The options list is dismissed before any action. An index outside 0 to 2 only dismisses
        // it.
        dialogInterface.dismiss();
        switch (which) {
            case 0:
                View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_group_info, null);
                final EditText et_name = (EditText) dialogView.findViewById(R.id.et_name);
                // The field starts with the name, which an edit replaces; the code is what
                // identifies the group in the request.
                et_name.setText(group.getName());

                // The positive button has no listener here because EditGroupDialogShowListener
                // installs one after show, which keeps the dialog open when validation fails.
                final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(R.string.dialog_edit_group_title)
                        .setView(dialogView)
                        .setPositiveButton(fragment.getString(R.string.dialog_btn_edit), null)
                        .setNegativeButton(fragment.getString(R.string.dialog_btn_cancel), null)
                        .create();

                dialog.setOnShowListener(new EditGroupDialogShowListener(this, dialog, et_name));
                dialog.show();
                break;
            case 1:
                Intent intent = new Intent(fragment.getActivity(), GroupMembersActivity.class);
                intent.putExtra("sy.syriatel.rbt.GROUP", group);
                // GroupListFragment's onActivityResult matches request code 19000 and copies the
                // returned name and members into this group. Starting the activity from the
                // fragment, not the activity, delivers the result to the fragment.
                fragment.startActivityForResult(intent, 19000);
                break;
            case 2:
                // Deletion happens only from the confirmation's positive button; cancel just
                // closes the dialog.
                AlertDialog deleteDialog = new
                        AlertDialog.Builder(fragment.getActivity())
                        .setTitle(R.string.dialog_delete_group_title)
                        .setPositiveButton(fragment.getString(R.string.dialog_btn_delete),
                                new DeleteGroupClickListener(this))
                        .setNegativeButton(fragment.getString(R.string.dialog_btn_cancel), null)
                        .create();

                deleteDialog.show();
                break;
        }
    }
}
