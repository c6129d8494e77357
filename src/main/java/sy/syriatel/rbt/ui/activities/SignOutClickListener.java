/*
 * Positive button of the sign-out dialog. It hands the activity and progress dialog to a
 * SessionCheckListener and calls its signOut, ignoring any exception. Then it finishes the drawer
 * activity whatever the outcome.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import sy.syriatel.rbt.util.SessionCheckListener;

class SignOutClickListener implements DialogInterface.OnClickListener{

    final NavDrawerActivity activity;
    final ProgressDialog progressDialog;

    SignOutClickListener(NavDrawerActivity navdraweractivity, ProgressDialog progressdialog)
    {
        activity = navdraweractivity;
        progressDialog = progressdialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        SessionCheckListener sessionListener = new SessionCheckListener(activity, progressDialog);
        try
        {
            sessionListener.signOut();
        }
        catch(Exception exception) { }
        activity.finish();
    }
}
