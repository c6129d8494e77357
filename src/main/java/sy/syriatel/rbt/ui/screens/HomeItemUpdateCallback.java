/*
 * Handles the result of an install request started from a home item. Errors become toasts. On
 * success it shows a completion toast, asks the home adapter to redraw the item at the stored
 * position, and replaces the application's list of the user's tones with the one parsed from the
 * response.
 */
package sy.syriatel.rbt.ui.screens;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class HomeItemUpdateCallback implements ResponseCallback {

    private int position;
    final HomeFragment fragment;


    public HomeItemUpdateCallback(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onError(int errorCode) {
        CommonUtils.showToastResource(fragment.getActivity(), errorCode);
    }

    @Override
    public void onServerError(int errorCode, String errorMessage) {
        CommonUtils.showToast(fragment.getActivity(), errorMessage);
    }

    @Override
    public void onSuccess(JSONObject response) {
        CommonUtils.showToastResource(fragment.getActivity(), R.string.msg_operation_completed);
        // Depends on fragment.adapter being set, which showData does before any item can be
        // tapped.
        fragment.adapter.notifyItemChanged(position);
        RbtApplication.getInstance().setMyRbts(ResponseParser.parseBasicRbts(response));
    }

}
