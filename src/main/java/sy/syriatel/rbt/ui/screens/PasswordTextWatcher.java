/*
 * Reacts only after each edit. Unlike the number watcher it does not trim, so a single space
 * enables the button.
 */
package sy.syriatel.rbt.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the password dialog's confirm button while the field is not empty.
 */
class PasswordTextWatcher implements TextWatcher {
    final PasswordDialogFragment fragment;

    PasswordTextWatcher(PasswordDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // confirmButton must be set on the fragment before the first edit.
        fragment.confirmButton.setEnabled(s.length() > 0);
    }
}
