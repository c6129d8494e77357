package sy.syriatel.rbt.ui.screens;

import android.support.v7.widget.RecyclerView;

/**
 * Endless scrolling for ArchiveDownloadedFragment. Does nothing once the last page has arrived.
 * canLoadMore is true while a page request is pending.
 */
class ArchiveDownloadedScrollListener extends RecyclerView.OnScrollListener {
    final ArchiveDownloadedFragment fragment;

    ArchiveDownloadedScrollListener(ArchiveDownloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.reachedEnd) {
            return;
        }

        fragment.visibleCount = fragment.recyclerView.getChildCount();
        fragment.totalCount = fragment.layoutManager.getItemCount();
        fragment.firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();

        // A count past lastTotalCount means the pending page arrived, so loading is marked done and
        // lastTotalCount moves to the new count.
        if (fragment.canLoadMore && fragment.totalCount > fragment.lastTotalCount) {
            fragment.canLoadMore = false;
            fragment.lastTotalCount = fragment.totalCount;
        }

        // request the next page once the end of the list comes near
        if (!fragment.canLoadMore && (fragment.totalCount - fragment.visibleCount) <= (fragment.firstVisiblePosition + fragment.visibleThreshold)) {
            // Set before loading so that later scroll events do not request the same page again.
            fragment.canLoadMore = true;
            fragment.adapter.addProgress();
            fragment.loadItems(false, true);
        }
    }
}
