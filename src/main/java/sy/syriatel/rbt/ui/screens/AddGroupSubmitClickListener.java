/*
 * Runs when Add is pressed in the add-group dialog. It trims the typed name and asks the fragment
 * to validate it. Then it either sends the add request, or shows the validation message as a toast
 * with the dialog still open.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Request;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.util.CommonUtils;

class AddGroupSubmitClickListener implements View.OnClickListener {
    final AddGroupDialogShowListener showListener;

    AddGroupSubmitClickListener(AddGroupDialogShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View view) {
        String name = showListener.nameInput.getText().toString().trim();

        String error = showListener.fragment.validateGroupName(name);

        // validateGroupName returns null for an acceptable name and a message otherwise. The
        // dialog closes before the request is sent. The reply goes to AddGroupCallback, and the
        // tag matches the one the fragment cancels in onDestroy.
        if (error == null) {
            showListener.dialog.dismiss();
            String id = Preferences.loadPreference(showListener.fragment.getActivity(),"sy.syriatel.rbt.KEY_USER_ID", "0");

            RequestSender.sendWithDialog(showListener.fragment.getActivity(), ApiUrls.getAddGroupUrl(id, name),
                    new AddGroupCallback(showListener.fragment),
                    new ProgressDialog(showListener.fragment.getActivity()), Request.Priority.IMMEDIATE, "GroupListFragment_TAG");
        } else {
            CommonUtils.showToast(showListener.fragment.getActivity(), error);
        }
    }
}
