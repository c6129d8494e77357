package sy.syriatel.rbt.ui.screens;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.Complaint;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Handles complaint list loads. When swipeRefresh.isRefreshing() is true the spinner is stopped and errors
 * only toast, which leaves the current list in place; otherwise errors replace the screen with the
 * retry holder.
 */
class ComplaintsResponseCallback implements ResponseCallback {

    final ComplaintsFragment fragment;

    ComplaintsResponseCallback(ComplaintsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorId) {

        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
            CommonUtils.showToastResource(fragment.getActivity().getApplicationContext(), errorId);
        } else {
            fragment.showError(errorId, fragment.getString(errorId), fragment.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onServerError(int errorCode, String message) {

        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
            CommonUtils.showToast(fragment.getActivity().getApplicationContext(), message);
        } else {
            fragment.showError(errorCode, message, fragment.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onSuccess(JSONObject response) {

        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }

        // parse the complaints
        ArrayList<Complaint> complaints = ResponseParser.parseComplaints(response);
        // An empty list still switches the screen to the data view.
        fragment.showComplaints(complaints);
    }

}
