/*
 * Handles the reply to removing a tone from the grace list. Errors only show a toast. Success
 * shows a completion message, passes the tone list parsed from the reply to the application's
 * setMyRbts, and drops the tone from the fragment's list.
 */
package sy.syriatel.rbt.ui.screens;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.util.CommonUtils;

class GraceRbtDeleteCallback implements ResponseCallback{
    final GraceRbtListFragment fragment;

    private RbtDetails rbt;

    public GraceRbtDeleteCallback(GraceRbtListFragment fragment, RbtDetails rbt) {
        this.fragment = fragment;
        this.rbt = rbt;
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
        CommonUtils.showToastResource(this.fragment.getActivity(), R.string.msg_operation_completed);
        RbtApplication.getInstance().setMyRbts(ResponseParser.parseBasicRbts(jsonObject));

        // The position must be read before remove, because afterwards indexOf no longer finds the
        // tone. It is passed to notifyItemRemoved, and notifyDataSetChanged follows.
        int pos = this.fragment.rbts.indexOf(this.rbt);
        this.fragment.rbts.remove(this.rbt);
        this.fragment.adapter.notifyItemRemoved(pos);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
