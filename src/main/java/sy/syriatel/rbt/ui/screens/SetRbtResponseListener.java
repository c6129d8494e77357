/*
 * Handles the install response for one tone row of SearchMainPageFragment. Failures are shown as
 * toasts. Success toasts a completion message, refreshes the row at the stored adapter position
 * and replaces the application's stored set of the user's tones with the one parsed from the
 * response.
 */
package sy.syriatel.rbt.ui.screens;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * - Displays error on error response
 * - updates extra rbts on success
 */
class SetRbtResponseListener implements ResponseCallback{
    final SearchMainPageFragment fragment;

    /**
     * Adapter position of the row whose install was requested, captured when the request was sent.
     */
    private int position;

    public SetRbtResponseListener(SearchMainPageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onError(int errorCode) {
        CommonUtils.showToastResource(fragment.getActivity(), errorCode);
    }

    @Override
    public void onServerError(int serverStatusCode, String serverMessage) {
        CommonUtils.showToast(fragment.getActivity(), serverMessage);
    }

    @Override
    public void onSuccess(JSONObject result) {
        //show success message
        CommonUtils.showToastResource(fragment.getActivity(), R.string.msg_operation_completed);
        //notifies adapter
        fragment.adapter.notifyItemChanged(position);
        //set extras
        RbtApplication.getInstance().setMyRbts(ResponseParser.parseBasicRbts(result));

    }
}
