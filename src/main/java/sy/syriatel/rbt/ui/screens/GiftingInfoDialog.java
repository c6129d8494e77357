/*
 * Builds an alert dialog that asks for a number, with OK and Cancel buttons that get no handlers
 * here; a GiftingDialogShowListener receives this fragment and the dialog for when it shows. The
 * listener passed to setListener is kept for the dialog's helper classes to call with the accepted
 * number.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import sy.syriatel.rbt.R;

public class GiftingInfoDialog extends DialogFragment
{
    View dialogView;
    EditText numberInput;
    Button positiveButton;
    OnNumberEnteredListener listener;

    void bindViews(View view)
    {
        numberInput = (EditText) view.findViewById(R.id.et_destination);
        // positiveButton must already be assigned before this runs; the OK button starts disabled,
        // and a NumberTextWatcher is attached to the number field.
        positiveButton.setEnabled(false);
        NumberTextWatcher textWatcher = new NumberTextWatcher(this);
        numberInput.addTextChangedListener(textWatcher);
    }

    /**
     * Returns this so the listener can be set in the same chain that creates the dialog, before it
     * is shown.
     */
    public GiftingInfoDialog setListener(OnNumberEnteredListener listener)
    {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_gifting_info, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_gifting_info_title)
                .setView(dialogView)
                .setPositiveButton(getString(R.string.dialog_btn_ok), null)
                .setNegativeButton(getString(R.string.dialog_btn_cancel), null)
                .create();
        dialog.setOnShowListener(new GiftingDialogShowListener(this, dialog));
        return dialog;
    }
}
