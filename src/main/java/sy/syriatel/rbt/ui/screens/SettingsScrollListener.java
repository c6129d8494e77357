/*
 * Requests the next page of ArchiveSettingsFragment as scrolling nears the list's end. It stops
 * for good once the fragment sets reachedEnd.
 */
package sy.syriatel.rbt.ui.screens;

import android.support.v7.widget.RecyclerView;

class SettingsScrollListener extends RecyclerView.OnScrollListener {

    final ArchiveSettingsFragment fragment;

    SettingsScrollListener(ArchiveSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (!fragment.reachedEnd) {
            fragment.visibleCount = fragment.recyclerView.getChildCount();
            fragment.totalCount = fragment.layoutManager.getItemCount();
            fragment.firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();

            // While a page is pending, canLoadMore stays true until the appended rows raise the
            // item count above lastTotalCount. Only then is the bottom check allowed to fire
            // again.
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
