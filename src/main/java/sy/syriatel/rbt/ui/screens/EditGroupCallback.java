package sy.syriatel.rbt.ui.screens;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.model.RingbackTone;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Reply to a group rename. The local name changes only after the server accepts the new
 * name; errors leave it unchanged.
 */
class EditGroupCallback implements ResponseCallback {
    private RingbackTone group;
    String name;

    final GroupListFragment fragment;

    public EditGroupCallback(GroupListFragment fragment, RingbackTone group, String newName) {
        this.fragment = fragment;
        this.group = group;
        this.name = newName;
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
        group.setName(name);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
