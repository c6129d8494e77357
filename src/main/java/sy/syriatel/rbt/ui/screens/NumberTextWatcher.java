/*
 * Reacts only after each edit and uses the trimmed text, so a field holding only spaces keeps the
 * button disabled. The other two callbacks do nothing.
 */
package sy.syriatel.rbt.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the gifting dialog's OK button while a number is typed. GiftNumberClickListener checks
 * the number itself.
 */
class NumberTextWatcher implements TextWatcher {
    final GiftingInfoDialog fragment;

    NumberTextWatcher(GiftingInfoDialog fragment) {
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
        // positiveButton is set by the dialog's show listener, so it must be set before the first
        // edit reaches this watcher.
        fragment.positiveButton.setEnabled(s.toString().trim().length() > 0);
    }
}
