/*
 * Takes the text submitted for a grace tone and sends the request that deletes that tone. The
 * request is built from the stored user id and the tone code, runs behind a progress dialog, and
 * is tagged for the grace-list screen.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.ProgressDialog;

import com.android.volley.Request;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.RbtDetails;

class GraceRbtSubmitCallback implements TextSubmitCallback {
    private RbtDetails rbt;
    final GraceRbtListFragment fragment;

    GraceRbtSubmitCallback(GraceRbtListFragment fragment, RbtDetails rbt) {
        this.fragment = fragment;
        this.rbt = rbt;
    }

    @Override
    public void onSubmit(String password) {
        String id = Preferences.loadPreference(this.fragment.getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        String apiUrl = ApiUrls.getDeleteRbtGraceUrl(id, rbt.getToneCode());
        ProgressDialog progressDialog = new ProgressDialog(this.fragment.getActivity());
        // Replies go to GraceRbtDeleteCallback, which holds the same tone so it can remove it from
        // the list.
        RequestSender.sendWithDialog(this.fragment.getActivity(), apiUrl, new GraceRbtDeleteCallback(this.fragment, rbt), progressDialog, Request.Priority.IMMEDIATE, "GraceRbtListFragment_TAG");
    }
}
