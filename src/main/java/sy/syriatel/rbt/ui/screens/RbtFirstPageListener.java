/*
 * Handles the response to a first-page request from RbtListFragment, sent on first show, retry,
 * sort change, swipe refresh or restart. Success replaces the list with a new adapter and decides
 * from the page size whether more pages exist. It also resets the paging counters so that
 * scrolling continues from page 2. A failure becomes a toast during a swipe refresh and the full
 * error view otherwise.
 */
package sy.syriatel.rbt.ui.screens;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.CountedList;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class RbtFirstPageListener implements ResponseCallback {
    final RbtListFragment fragment;

    RbtFirstPageListener(RbtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode) {
        // During a swipe refresh the current list stays on screen, so the error is only toasted;
        // otherwise the error view is shown with errorCode as the retry button's tag.
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
            CommonUtils.showToastResource(
                    fragment.getActivity().getApplicationContext(), errorCode);
        } else {
            fragment.showError(errorCode, fragment.getString(errorCode),
                    fragment.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onServerError(int serverStatusCode, String serverMessage) {
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
            CommonUtils.showToast(fragment.getActivity().getApplicationContext(), serverMessage);
        } else {
            fragment.showError(serverStatusCode, serverMessage,
                    fragment.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        //reset if needed
        if (fragment.swipeRefresh.isRefreshing()) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        // A new page 1 may have more pages again, e.g. after a refresh of a list scrolled to its end.
        fragment.allLoaded = false;
        if (fragment.usesPagedResponse) {
            CountedList list = ResponseParser.parseRbtListResult(result);
            fragment.serverTotal = list.getTotal();
            // Fewer than 10 items, or a server total of exactly 10, means no further page: 7
            // items, or 10 items with total 10, set allLoaded, while 10 items with total 25 leave
            // it false.
            if (list.getItems().size() < 10 || fragment.serverTotal == 10) {
                fragment.allLoaded = true;
            }
            if (fragment.dataSource != null) {
                fragment.dataSource.onTotalChanged(fragment.serverTotal);
            }
            fragment.setItems(list.getItems());
        } else {
            ArrayList items = ResponseParser.parseRbtArray(result);
            if (items.size() < 10) {
                fragment.allLoaded = true;
            }
            if (fragment.dataSource != null) {
                // A non-paged response carries no total, so -1 is reported instead.
                fragment.dataSource.onTotalChanged(-1);
            }
            fragment.setItems(items);
        }

        //reset data
        fragment.lastCount = 0;
        fragment.loadedCount = 0;
        // With lastCount at 0, the first scroll treats the new list as grown and clears this flag
        // before it checks the prefetch distance.
        fragment.newItemsReady = true;
        fragment.loadingMore = false;
        fragment.prefetchDistance = 1;
        fragment.firstVisibleItem = 0;
        fragment.visibleCount = 0;
        fragment.totalCount = 0;
        // Page 1 is now loaded, so the next paging call to loadData increments this to 2.
        fragment.pageNumber = 1;
        if (fragment.adapter != null) {
            fragment.adapter.stopPlayback();
        }
    }
}
