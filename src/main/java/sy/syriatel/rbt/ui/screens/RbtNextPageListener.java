/*
 * Handles the response to a next-page request from RbtListFragment. Every outcome clears
 * loadingMore and hides the footer. Errors only show a toast and keep the loaded list. Success
 * appends the page to the current adapter and sets allLoaded once no further page is expected.
 */
package sy.syriatel.rbt.ui.screens;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.model.CountedList;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class RbtNextPageListener implements ResponseCallback {
    final RbtListFragment fragment;

    RbtNextPageListener(RbtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode) {
        //next page request finished
        this.fragment.loadingMore = false;
        //hides progress footer
        this.fragment.adapter.hideFooter();
        CommonUtils.showToastResource(this.fragment.getActivity().getApplicationContext(), errorCode);
    }

    @Override
    public void onServerError(int serverStatusCode, String serverMessage) {
        //next page request finished
        fragment.loadingMore = false;
        //hides progress footer
        this.fragment.adapter.hideFooter();
        CommonUtils.showToast(fragment.getActivity().getApplicationContext(), serverMessage);
    }

    @Override
    public void onSuccess(JSONObject result) {
        //next page request finished
        fragment.loadingMore = false;
        //hides progress footer
        fragment.adapter.hideFooter();

        if (fragment.usesPagedResponse) {
            CountedList list = ResponseParser.parseRbtListResult(result);
            int total = list.getTotal();
            // loadedCount grows by 10 for each successful next page, starting from 0 after each
            // first page. With total 15, the first next page makes it 10 and the second makes it
            // 20, which is at least 15, so allLoaded is set. Reaching pageNumber 20 also stops
            // paging.
            fragment.loadedCount = fragment.loadedCount + 10;
            if (list.getItems().size() < 10 ||
                    total <= fragment.loadedCount || fragment.pageNumber == 20) {
                fragment.allLoaded = true;
            }
            fragment.adapter.addItems(list.getItems());
        } else {
            ArrayList items = ResponseParser.parseRbtArray(result);
            if (items.size() < 10) {
                fragment.allLoaded = true;
            }
            fragment.adapter.addItems(items);
        }

    }
}
