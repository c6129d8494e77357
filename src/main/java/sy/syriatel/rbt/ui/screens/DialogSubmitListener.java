/*
 * Handles the submit button of the password dialog held by the show listener's fragment: it hides
 * the soft keyboard, hands the typed text to the fragment's callback, then dismisses the dialog.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * OnClick event listener
 * sends text to callback, then dismisses this dialog
 */
class DialogSubmitListener implements View.OnClickListener {
    final PasswordDialogShowListener showListener;

    DialogSubmitListener(PasswordDialogShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View v) {
        //hide keyboard
        InputMethodManager imm = (InputMethodManager) showListener.fragment.getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // Uses the password field's window token, so it runs before dismiss, while the field is
        // still attached to its window.
        imm.hideSoftInputFromWindow(showListener.fragment.passwordField.getWindowToken(), 0);

        //send data to listener
        String inputText = showListener.fragment.passwordField.getText().toString();
        // With no callback set the text is dropped, but the dialog is still dismissed.
        if (showListener.fragment.callback != null) {
            showListener.fragment.callback.onSubmit(inputText);
        }

        //dismiss dialog
        showListener.fragment.dismiss();

    }
}
