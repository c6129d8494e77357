/*
 * Applies the server's reply to deleting a group. On success the held group is removed from the
 * fragment's list and the whole adapter is refreshed. Both error paths only show a toast and leave
 * the list as it was.
 */
package sy.syriatel.rbt.ui.screens;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.model.RingbackTone;
import sy.syriatel.rbt.util.CommonUtils;

class DeleteGroupCallback implements ResponseCallback {
    private RingbackTone group;

    final GroupListFragment fragment;


    public DeleteGroupCallback(GroupListFragment fragment, RingbackTone group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void onError(int error) {
        CommonUtils.showToastResource(this.fragment.getActivity(), error);
    }

    @Override
    public void onServerError(int error, String message) {
        CommonUtils.showToast(this.fragment.getActivity(), message);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        this.fragment.groups.remove(group);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
