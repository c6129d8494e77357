/*
 * Receives the group-list reply for GroupListFragment. It ends any running pull-to-refresh and
 * sends failures either to a toast over the current list or to the error screen with a retry
 * button. On success it parses the groups and hands them to showGroups.
 */
package sy.syriatel.rbt.ui.screens;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class GroupListCallback implements ResponseCallback {
    final GroupListFragment fragment;

    GroupListCallback(GroupListFragment fragment) {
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

    @Override
    public void onServerError(int error, String message) {
        // Here the server's own text is shown instead of a string resource. The code still goes to
        // showError, where it becomes the retry button's tag.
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

        ArrayList items = ResponseParser.parseGroups(jsonObject);

        // The empty placeholder is shown or hidden on every success, so a list that was empty and
        // later fills no longer shows it. showGroups runs for an empty list too, so the adapter is
        // replaced either way.
        if (items.size() == 0) {
            this.fragment.emptyHolder.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyHolder.setVisibility(View.GONE);
        }

        this.fragment.showGroups(items);
    }

}
