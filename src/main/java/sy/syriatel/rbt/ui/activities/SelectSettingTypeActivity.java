/*
 * Offers three ways to choose who hears a setting, and finishes with RESULT_OK and the choice in
 * an Intent. The default choice returns at once. The group choice hides the options and shows
 * GroupListFragment, which reports back through onGroupSelected. The personal choice opens a
 * phone-number dialog whose show listener handles validation through validatePersonalNumber and
 * returns the result. Back or Up finishes without calling setResult.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RingbackTone;
import sy.syriatel.rbt.ui.screens.GroupListFragment;
import sy.syriatel.rbt.ui.screens.OnGroupSelectedListener;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Chooses who hears a setting's tones. It returns SETTING_TYPE "2" (everyone), "3" with the
 * chosen group as GROUP, or "4" with PERSONAL_NUMBER.
 */
public class SelectSettingTypeActivity extends BaseActivity
        implements View.OnClickListener, OnGroupSelectedListener {

    /**
     * Returns null when the number can be used, otherwise the message to show.
     */
    final String validatePersonalNumber(String number) {
        // Only the length check in CommonUtils decides; the number is not otherwise examined here.
        return CommonUtils.isNumberLengthValid(number) ? null : getString(R.string.error_invalid_gsm);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_default:
                Intent intent = new Intent();
                // Code "2" carries no other extra.
                intent.putExtra("sy.syriatel.rbt.SETTING_TYPE", "2");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.v_group:
                // The user's groups replace the choices; tapping one returns it.
                findViewById(R.id.ll_types).setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, GroupListFragment.newInstance().setOnGroupSelectedListener(this))
                        .commit();
                break;
            case R.id.v_personal:
                EditText input = new EditText(this);
                // Asks for the phone keypad rather than the full keyboard.
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                // Both buttons get null listeners here; with null, the cancel button just
                // dismisses the dialog.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.txt_personal_rbt)
                        .setView(input)
                        .setPositiveButton(R.string.dialog_btn_ok, null)
                        .setNegativeButton(R.string.dialog_btn_cancel, null)
                        .create();
                // The positive button is wired on show, so an invalid number keeps the dialog open.
                dialog.setOnShowListener(new SettingDialogShowListener(this, dialog, input, new Intent()));
                dialog.show();
                break;
        }
    }

    @Override
    public void onGroupSelected(RingbackTone group) {
        Intent intent = new Intent();
        intent.putExtra("sy.syriatel.rbt.SETTING_TYPE", "3");
        // The group travels as an Intent extra, so RingbackTone has to be Parcelable or
        // Serializable.
        intent.putExtra("sy.syriatel.rbt.GROUP", group);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_setting_type);
        setTitle(R.string.txt_setting_type_label);
        // All three option views lead to onClick, which tells them apart by id.
        findViewById(R.id.v_default).setOnClickListener(this);
        findViewById(R.id.v_group).setOnClickListener(this);
        findViewById(R.id.v_personal).setOnClickListener(this);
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
}
