/*
 * Receives the grace-list reply for GraceRbtListFragment. It ends a running pull-to-refresh
 * spinner and routes failures either to a toast or to the fragment's error screen. On success it
 * parses the tone items and passes them to showRbts, even when the list is empty.
 */
package sy.syriatel.rbt.ui.screens;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class GraceRbtListCallback implements ResponseCallback {
    final GraceRbtListFragment fragment;

    GraceRbtListCallback(GraceRbtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int error) {
        // When isRefreshing() holds, the spinner stops and a toast leaves the current list in place;
        // otherwise the error screen with a retry button replaces it.
        if (this.fragment.swipeRefresh.isRefreshing()) {
            this.fragment.swipeRefresh.setRefreshing(false);
            CommonUtils.showToastResource(this.fragment.getActivity().getApplicationContext(), error);
        } else {
            this.fragment.showError(error, this.fragment.getString(error), this.fragment.getString(R.string.error_action_retry));
        }
    }

    /**
     * Same split as onError, except the text comes from the server. The error code is still passed
     * to showError alongside it.
     */
    @Override
    public void onServerError(int error, String message) {
        if (this.fragment.swipeRefresh.isRefreshing()) {
            this.fragment.swipeRefresh.setRefreshing(false);
            CommonUtils.showToast(this.fragment.getActivity().getApplicationContext(), message);
        } else {
            this.fragment.showError(error, message, this.fragment.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (this.fragment.swipeRefresh.isRefreshing()) {
            this.fragment.swipeRefresh.setRefreshing(false);
        }

        ArrayList items = ResponseParser.parseRbtItems(jsonObject);

        // An empty reply shows the empty placeholder. A non-empty one first stops playback on the
        // existing adapter before the new items go to showRbts. When no adapter exists yet, there
        // is nothing to stop.
        if (items.size() == 0) {
            this.fragment.emptyHolder.setVisibility(View.VISIBLE);
        } else {
            if (this.fragment.adapter != null) {
                this.fragment.adapter.stopPlayback();
            }
        }

        this.fragment.showRbts(items);
    }

}
