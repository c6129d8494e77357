/*
 * Handles the response to one appended page of received rows. isRequesting is cleared and the
 * progress row hidden before anything else, so any outcome allows the next scroll to try again.
 * Errors go to a toast without touching the list.
 */
package sy.syriatel.rbt.ui.screens;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class ReceivedPageCallback implements ResponseCallback {

    final ArchiveReceivedFragment fragment;

    ReceivedPageCallback(ArchiveReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int msgId) {
        fragment.isRequesting = false;
        fragment.adapter.hideProgress();
        CommonUtils.showToastResource(fragment.getActivity().getApplicationContext(), msgId);
    }

    @Override
    public void onServerError(int code, String message) {
        fragment.isRequesting = false;
        fragment.adapter.hideProgress();
        CommonUtils.showToast(fragment.getActivity().getApplicationContext(), message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        fragment.isRequesting = false;
        fragment.adapter.hideProgress();

        ArrayList list = ResponseParser.parseReceivedRows(response);

        // A short page, under 40 rows, ends paging: reachedEnd is set and the scroll listener
        // ignores scrolls from then on. For example, a 10-row page is the last.
        if (list.size() < 40) {
            fragment.reachedEnd = true;
        }

        if (fragment.pageLoader != null)
            fragment.pageLoader.onPageLoaded(list.size());

        // New rows raise the adapter's item count, which ReceivedScrollListener compares with
        // lastTotalCount to re-arm canLoadMore.
        fragment.adapter.addItems(list);

    }

}
