/*
 * Requests the next page of ArchiveReceivedFragment when scrolling brings the end of the list
 * within visibleThreshold rows, one request per growth of the item count.
 */
package sy.syriatel.rbt.ui.screens;

import android.support.v7.widget.RecyclerView;

class ReceivedScrollListener extends RecyclerView.OnScrollListener {

    final ArchiveReceivedFragment fragment;

    ReceivedScrollListener(ArchiveReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (!fragment.reachedEnd) {
            fragment.visibleCount = fragment.recyclerView.getChildCount();
            fragment.totalCount = fragment.layoutManager.getItemCount();
            fragment.firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();
            // canLoadMore true means a page was already asked for. It drops back to false only
            // when the item count exceeds lastTotalCount, which then records the new count.
            if (fragment.canLoadMore) {
                if (fragment.totalCount > fragment.lastTotalCount) {
                    fragment.canLoadMore = false;
                    fragment.lastTotalCount = fragment.totalCount;
                }
            }
            // near the bottom of the list: fetch the next page
            if (!fragment.canLoadMore && (fragment.totalCount - fragment.visibleCount)
                <= (fragment.firstVisiblePosition + fragment.visibleThreshold)) {
                fragment.canLoadMore = true;
                fragment.adapter.showProgress();

                fragment.loadPage(false, true);
            }
        }
    }
}
