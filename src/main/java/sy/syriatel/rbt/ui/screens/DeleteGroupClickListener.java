/*
 * Positive-button handler of the delete confirmation. It sends the delete request for the group
 * held by the options listener, identified by the stored user id and the group's code, behind a
 * progress dialog.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;

class DeleteGroupClickListener implements DialogInterface.OnClickListener {
    final GroupOptionsListener optionsListener;

    DeleteGroupClickListener(GroupOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String id = Preferences.loadPreference(optionsListener.fragment.getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        // The request carries the screen's tag, so GroupListFragment's onDestroy cancels it.
        // DeleteGroupCallback gets the same group object so it can remove that entry from the
        // list.
        RequestSender.sendWithDialog(optionsListener.fragment.getActivity(),
                ApiUrls.getDeleteGroupUrl(id, optionsListener.group.getCode()),
                new DeleteGroupCallback(optionsListener.fragment, optionsListener.group),
                new ProgressDialog(optionsListener.fragment.getActivity()), Request.Priority.IMMEDIATE, "GroupListFragment_TAG");
    }
}
