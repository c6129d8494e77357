/*
 * Closes the owner's dialog on any click; owner.dialog must be set before a click arrives.
 */
package sy.syriatel.rbt.ui.screens;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    final DiyInfoDialogListener owner;


    DismissClickListener(DiyInfoDialogListener owner)
    {
        this.owner = owner;
    }


    @Override
    public void onClick(View view)
    {
        owner.dialog.dismiss();
    }
}
