/*
 * Reports the outcome of a request from SearchMainPageFragment as a toast on its activity: the
 * error resource or server message on failure, and a fixed completion message on success, whatever
 * the response body holds.
 */
package sy.syriatel.rbt.ui.screens;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class ToastResponseListener implements ResponseCallback {

    final SearchMainPageFragment fragment;

    ToastResponseListener(SearchMainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int msgId) {
        CommonUtils.showToastResource(fragment.getActivity(), msgId);
    }

    @Override
    public void onServerError(int code, String message) {
        CommonUtils.showToast(fragment.getActivity(), message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        CommonUtils.showToastResource(fragment.getActivity(), R.string.msg_operation_completed);
    }

}
