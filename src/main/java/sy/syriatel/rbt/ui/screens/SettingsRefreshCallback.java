/*
 * Decides how ArchiveSettingsFragment's first page lands. Failures either toast or swap in the
 * retry holder. A success toggles the empty view, resets the paging state and hands the whole list
 * to showList.
 */
package sy.syriatel.rbt.ui.screens;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Handles the first page of ArchiveSettingsFragment. Every handler branches on refreshLayout.isRefreshing():
 * when it is true the spinner is stopped and errors only toast, otherwise errors replace the
 * screen with the retry holder.
 */
class SettingsRefreshCallback implements ResponseCallback {

    final ArchiveSettingsFragment fragment;

    SettingsRefreshCallback(ArchiveSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorId) {
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
            CommonUtils.showToastResource(fragment.getActivity().getApplicationContext(), errorId);
        } else {
            // errorId is a string resource: it serves as the retry tag and, through getString, as
            // the message.
            fragment.showError(errorId, fragment.getString(errorId), fragment.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onServerError(int errorCode, String message) {
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
            CommonUtils.showToast(fragment.getActivity().getApplicationContext(), message);
        } else {
            // The server's code becomes the retry tag and its message is shown as is.
            fragment.showError(errorCode, message, fragment.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        // An empty result shows emptyView but still goes through showList below.
        ArrayList rbtItems = ResponseParser.parseSettingRows(response);
        if (rbtItems.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            // Only a non-empty first page is counted by the page loader and touches lastTotalCount
            // and reachedEnd; an empty one leaves them as they were.
            if (fragment.pageLoader != null) {
                fragment.pageLoader.onPageLoaded(rbtItems.size());
            }
            // lastTotalCount goes back to 0 with each fresh, non-empty first page.
            fragment.lastTotalCount = 0;
            // A page of fewer than 40 rows sets reachedEnd; exactly 40 leaves it false.
            if (rbtItems.size() < 40) {
                fragment.reachedEnd = true;
            }
        }
        fragment.showList(rbtItems);
    }

}
