package sy.syriatel.rbt.ui.screens;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.util.CommonUtils;

class GiftNumberClickListener implements View.OnClickListener
{
    final GiftingDialogShowListener owner;
    GiftNumberClickListener(GiftingDialogShowListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        ((InputMethodManager) owner.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(owner.fragment.numberInput.getWindowToken(), 0);

        // The number is trimmed before it is checked and before it is passed on.
        String number = owner.fragment.numberInput.getText().toString().trim();
        // An invalid number shows an error dialog and keeps this dialog open to correct it; with no
        // listener a valid number is dropped.
        if (!CommonUtils.isValidLocalMobile(number)) {
            CommonUtils.showErrorDialog(owner.fragment.getActivity(), owner.fragment.getString(R.string.error_invalid_gsm));
            return;
        } else if (owner.fragment.listener != null) {
            owner.fragment.listener.onNumberEntered(number);
        }
        // Runs once the number is valid.
        owner.fragment.dismiss();
    }
}
