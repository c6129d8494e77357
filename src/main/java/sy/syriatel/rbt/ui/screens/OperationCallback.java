/*
 * Reports a request's outcome only as a toast. Client-side errors show a string resource, server
 * errors show the server's own message, and success shows a fixed completion message. It changes
 * neither the home screen's list nor the shared application data.
 */
package sy.syriatel.rbt.ui.screens;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class OperationCallback implements ResponseCallback {

    final HomeFragment fragment;

    OperationCallback(HomeFragment fragment) {
        this.fragment = fragment;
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
    }
}
