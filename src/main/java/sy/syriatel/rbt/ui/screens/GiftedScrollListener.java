/*
 * Triggers the next page load for ArchiveGiftedFragment as the user scrolls, using the fragment's
 * counters, canLoadMore flag and visibleThreshold.
 */
package sy.syriatel.rbt.ui.screens;

import android.support.v7.widget.RecyclerView;

class GiftedScrollListener extends RecyclerView.OnScrollListener {

    final ArchiveGiftedFragment fragment;

    GiftedScrollListener(ArchiveGiftedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!fragment.reachedEnd) {
            fragment.visibleCount = fragment.recyclerView.getChildCount();
            fragment.totalCount = fragment.layoutManager.getItemCount();
            fragment.firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();

            // Re-arms once the item count has grown past the last recorded count, that is, once
            // the previous page has been appended.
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
