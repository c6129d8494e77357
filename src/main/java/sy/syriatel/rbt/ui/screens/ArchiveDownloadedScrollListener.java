package sy.syriatel.rbt.ui.screens;

import android.support.v7.widget.RecyclerView;

/**
 * Endless scrolling for ArchiveDownloadedFragment. Does nothing while cached data is shown.
 * hasMore is true while a page request is pending.
 */
class ArchiveDownloadedScrollListener extends RecyclerView.OnScrollListener {
    final ArchiveDownloadedFragment fragment;

    ArchiveDownloadedScrollListener(ArchiveDownloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.fromCache) {
            return;
        }

        fragment.totalCount = fragment.recyclerView.getChildCount();
        fragment.loadedCount = fragment.layoutManager.getItemCount();
        fragment.pendingCount = fragment.layoutManager.findFirstVisibleItemPosition();

        // A count past the offset means the pending page arrived, so loading is marked done and
        // the offset moves to the new count.
        if (fragment.hasMore && fragment.loadedCount > fragment.offset) {
            fragment.hasMore = false;
            fragment.offset = fragment.loadedCount;
        }

        // request the next page once the end of the list comes near
        if (!fragment.hasMore && (fragment.loadedCount - fragment.totalCount) <= (fragment.pendingCount + fragment.page)) {
            // Set before loading so that later scroll events do not request the same page again.
            fragment.hasMore = true;
            fragment.adapter.addProgress();
            fragment.loadItems(false, true);
        }
    }
}
