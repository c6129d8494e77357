/*
 * Handles the server's reply to adding a group. Both kinds of failure show a toast, one from a
 * string resource and one from the server's text. Success schedules a full reload of the group
 * list rather than inserting the group locally.
 */
package sy.syriatel.rbt.ui.screens;

import android.os.Handler;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class AddGroupCallback implements ResponseCallback {
    final GroupListFragment fragment;

    AddGroupCallback(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int error) {
        CommonUtils.showToastResource(this.fragment.getActivity(), error);
    }

    @Override
    public void onServerError(int errorCode, String errorText) {
        CommonUtils.showToast(this.fragment.getActivity(), errorText);
    }

    @Override
    public void onSuccess(JSONObject object) {
        new Handler().postDelayed(new GroupListReloadRunnable(this), 10L);
    }
}
