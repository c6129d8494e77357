/*
 * Handles a full reload, with the rules in the class comment below. On success it stops any swipe
 * indicator, parses the rows and hands them to showList, which replaces the adapter. It also shows
 * emptyView when no rows came back and hides it otherwise.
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
 * failures go to a toast. Otherwise failures replace the screen with the error view and a retry
 * button.
 */
class GiftedRefreshCallback implements ResponseCallback {

    final ArchiveGiftedFragment fragment;

    GiftedRefreshCallback(ArchiveGiftedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int msgId) {
        // isRefreshing() tells a swipe reload apart from the first load or a retry, which have the
        // loading bar up and need the error view to replace it.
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

        ArrayList list = ResponseParser.parseGiftedRows(response);
        // With zero rows, pageLoader is not told, reachedEnd is left unchanged and lastTotalCount
        // keeps its value. showList still runs, so the data view shows an empty list next to
        // emptyView.
        if (list.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            if (fragment.pageLoader != null)
                fragment.pageLoader.onPageLoaded(list.size());
            // Resetting to 0 makes the next scroll count the new adapter's rows as growth, so
            // paging re-arms after a reload.
            fragment.lastTotalCount = 0;
            // Fewer than 40 rows means there is no further page. Since reachedEnd is only ever
            // set, later reloads cannot undo it.
            if (list.size() < 40) {
                fragment.reachedEnd = true;
            }
        }
        fragment.showList(list);
    }

}
