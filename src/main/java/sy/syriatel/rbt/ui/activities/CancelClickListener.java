/*
 * Negative button of the sign-out confirmation; it does nothing, so the dialog just closes and no
 * sign-out starts.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{

    final NavDrawerActivity activity;

    CancelClickListener(NavDrawerActivity navdraweractivity)
    {
        activity = navdraweractivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
    }
}
