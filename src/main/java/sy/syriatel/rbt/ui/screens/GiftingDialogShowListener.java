/*
 * Finishes setting up GiftingInfoDialog once its AlertDialog is on screen. It hands the positive
 * button to the fragment, binds the dialog's views and swaps in a click listener that checks the
 * number itself.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

class GiftingDialogShowListener implements DialogInterface.OnShowListener
{
    final GiftingInfoDialog fragment;
    final AlertDialog dialog;


    GiftingDialogShowListener(GiftingInfoDialog fragment, AlertDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }


    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        // getButton gives the button only after the dialog is shown. It must be stored before
        // bindViews, which disables it.
        fragment.positiveButton = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        fragment.bindViews(fragment.dialogView);
        // Replacing the click listener keeps the dialog open until GiftNumberClickListener
        // dismisses it.
        fragment.positiveButton.setOnClickListener(new GiftNumberClickListener(this));
    }
}
