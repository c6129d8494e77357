/*
 * Handles the Edit button of the rename dialog. The trimmed name goes through the fragment's
 * validateGroupName, and an error is shown as a toast with the dialog still open. An accepted name
 * dismisses the dialog and sends the edit request keyed by user id and group code.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Request;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.util.CommonUtils;

class EditGroupSubmitClickListener implements View.OnClickListener {
    final EditGroupDialogShowListener showListener;

    EditGroupSubmitClickListener(EditGroupDialogShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View view) {
        String name = showListener.nameInput.getText().toString().trim();

        String error = showListener.optionsListener.fragment.validateGroupName(name);

        if (error == null) {
            showListener.dialog.dismiss();
            String id = Preferences.loadPreference(showListener.optionsListener.fragment.getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");

            // The new name travels both in the URL and in EditGroupCallback, which writes it into
            // the group only on success. The request shares the GroupListFragment tag, so
            // onDestroy cancels it.
            RequestSender.sendWithDialog(showListener.optionsListener.fragment.getActivity(),
                    ApiUrls.getEditGroupUrl(id, showListener.optionsListener.group.getCode(), name),
                    new EditGroupCallback(showListener.optionsListener.fragment, showListener.optionsListener.group, name),
                    new ProgressDialog(showListener.optionsListener.fragment.getActivity()), Request.Priority.IMMEDIATE, "GroupListFragment_TAG");
        } else {
            CommonUtils.showToast(showListener.optionsListener.fragment.getActivity(), error);
        }
    }
}
