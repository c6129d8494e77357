package sy.syriatel.rbt.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.model.GroupMember;
import sy.syriatel.rbt.model.RingbackTone;
import sy.syriatel.rbt.ui.adapters.GroupMemberAdapter;
import sy.syriatel.rbt.ui.adapters.GroupMemberListener;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Lists the members of the group passed as GROUP and adds, edits and deletes them. When a member
 * changed, the group goes back to the caller as GROUP with RESULT_OK.
 */
public class GroupMembersActivity extends BaseActivity implements GroupMemberListener, View.OnClickListener {

	/** Request code of the contact picker of the add-member dialog. */
	static final int PICK_CONTACT = 1;

	RingbackTone group;
	GroupMemberAdapter adapter;
	boolean groupChanged;
	/** Fields of the add-member dialog. */
	EditText nameInput, numberInput;
	/** Number of the member being edited, sent to name that member. */
	String editedNumber;

	/**
	 * Returns null when the name and number can be sent, otherwise the message to show.
	 */
	final String validateMember(String name, String number) {
		if (name.length() == 0 || number.length() == 0) {
			return getString(R.string.error_empty_input_field);
		}
		if (!CommonUtils.isNumberLengthValid(number)) {
			return getString(R.string.error_invalid_gsm);
		}
		return null;
	}

	@Override
	public void onMemberClick(GroupMember member) {
		// The order matches MemberOptionsClickListener: 0 edit, 1 delete.
		String[] options = {getString(R.string.dialog_btn_edit), getString(R.string.dialog_btn_delete)};
		new AlertDialog.Builder(this).setItems(options, new MemberOptionsClickListener(this, member)).show();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_add) {
			View form = getLayoutInflater().inflate(R.layout.dialog_group_member_info, null);
			nameInput = (EditText) form.findViewById(R.id.et_name);
			numberInput = (EditText) form.findViewById(R.id.et_number);
			// Tapping this text fills the fields from a contact.
			TextView contactText = new TextView(this);
			contactText.setText(R.string.txt_pick_contact);
			int padding = (int) (16 * getResources().getDisplayMetrics().density);
			contactText.setPadding(padding, padding, padding, padding);
			LinearLayout content = new LinearLayout(this);
			content.setOrientation(LinearLayout.VERTICAL);
			content.addView(form);
			content.addView(contactText);

			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_add_group_member_title).setView(content)
					.setPositiveButton(getString(R.string.dialog_btn_add), null)
					.setNegativeButton(getString(R.string.dialog_btn_cancel), null).create();
			dialog.setOnShowListener(new GroupMembersDialogListener(this, contactText, dialog));
			dialog.show();
		}
	}

	/**
	 * Fills the add-member dialog with the picked contact's name and number.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null && nameInput != null) {
			Cursor cursor = getContentResolver().query(data.getData(), new String[]{
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					nameInput.setText(cursor.getString(0));
					numberInput.setText(cursor.getString(1));
				}
				cursor.close();
			}
		}
	}

	/**
	 * Hands the changed group back on every way out (Back or Up).
	 */
	@Override
	public void finish() {
		if (groupChanged) {
			Intent data = new Intent();
			data.putExtra("sy.syriatel.rbt.GROUP", group);
			setResult(RESULT_OK, data);
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_members);

		group = (RingbackTone) getIntent().getSerializableExtra("sy.syriatel.rbt.GROUP");
		if (group.getMembers() == null) {
			group.setMembers(new ArrayList());
		}
		setTitle(group.getName());

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new GroupMemberAdapter(group.getMembers(), this);
		recyclerView.setAdapter(adapter);
		findViewById(R.id.btn_add).setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VolleyManager.getInstance().cancelAll("GroupMembersActivity_TAG");
	}
}
