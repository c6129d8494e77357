package sy.syriatel.rbt.ui.screens;

import android.view.View;

/**
 * Closes the owner's dialog; owner.dialog must already exist when clicked.
 */
class DismissClickListener implements View.OnClickListener
{
    final DialogHost owner;


    DismissClickListener(DialogHost owner)
    {
        this.owner = owner;
    }


    @Override
    public void onClick(View view)
    {
        owner.dialog.dismiss();
    }
}
