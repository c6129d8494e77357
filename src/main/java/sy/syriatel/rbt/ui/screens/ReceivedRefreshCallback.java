/*
 * Handles a full reload of received rows. Success stops a running swipe indicator, shows or hides
 * emptyView depending on whether any rows came back, and passes the rows to showList, which builds
 * a new adapter. Failures go to a toast during a swipe and to the error view otherwise.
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
 * Handles a full reload. When refreshLayout.isRefreshing() is true, the swipe indicator is stopped and
 * failures become toasts. Otherwise failures show the error view with a retry button.
 */
class ReceivedRefreshCallback implements ResponseCallback {

    final ArchiveReceivedFragment fragment;

    ReceivedRefreshCallback(ArchiveReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int msgId) {
        // A running swipe means the list is already on screen, so a toast is enough. Otherwise the
        // loading bar is up and the error view must replace it.
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
            CommonUtils.showToastResource(fragment.getActivity().getApplicationContext(), msgId);
        } else {
            // show the error view
            fragment.showError(msgId, fragment.getString(msgId), fragment.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onServerError(int code, String message) {
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
            CommonUtils.showToast(fragment.getActivity().getApplicationContext(), message);
        } else {
            // show the error view
            fragment.showError(code, message, fragment.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }

        ArrayList list = ResponseParser.parseReceivedRows(response);
        // An empty result leaves pageLoader, lastTotalCount and reachedEnd untouched but still
        // calls showList, giving an empty list behind emptyView.
        if (list.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            if (fragment.pageLoader != null)
                fragment.pageLoader.onPageLoaded(list.size());
            // Starts growth tracking over from 0, so the listener re-arms on the first scroll over
            // the new adapter.
            fragment.lastTotalCount = 0;
            // Under 40 rows, the reloaded list is complete and paging stops for good, because
            // nothing resets reachedEnd.
            if (list.size() < 40) {
                fragment.reachedEnd = true;
            }
        }
        fragment.showList(list);
    }
}
