/*
 * Opens the system contact picker over phone numbers when the add-member dialog's contact text is
 * tapped. It goes through the dialog listener's activity both to check that a picker exists and to
 * start it. The pick comes back to that activity under the PICK_CONTACT request code.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * The add-member dialog's contact text: opens the phone's contact picker. The activity fills the
 * dialog's fields with the picked contact.
 */
class GroupMembersTextClickListener implements View.OnClickListener {
    final GroupMembersDialogListener owner;

    GroupMembersTextClickListener(GroupMembersDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Picks from the phone-data table, so the returned uri names one phone number rather than
        // a whole contact.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Without a contacts app the text does nothing.
        if (intent.resolveActivity(owner.activity.getPackageManager()) != null) {
            owner.activity.startActivityForResult(intent, GroupMembersActivity.PICK_CONTACT);
        }
    }
}
