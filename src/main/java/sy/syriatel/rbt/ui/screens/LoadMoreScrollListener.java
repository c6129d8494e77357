/*
 * Drives infinite scrolling for RbtListFragment. On each scroll it copies the list's size and
 * position into the fragment's paging fields. Once the last item is within prefetchDistance of
 * view, it shows the adapter footer and asks the fragment for the next page. The newItemsReady
 * flag keeps a second request from going out until the item count has grown past lastCount.
 */
package sy.syriatel.rbt.ui.screens;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final RbtListFragment fragment;

    LoadMoreScrollListener(RbtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Once allLoaded is set, scrolling leaves every paging field untouched.
        if(!fragment.allLoaded) {
            //get visible item count
            fragment.visibleCount = fragment.recyclerView.getChildCount();
            //get total list count
            fragment.totalCount = fragment.layoutManager.getItemCount();
            //accumulated count
            fragment.accumulatedCount += fragment.totalCount;
            //get first visible item position
            fragment.firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();

            if (fragment.newItemsReady && fragment.totalCount > fragment.lastCount) {
                fragment.newItemsReady = false;
                fragment.lastCount = fragment.totalCount;
            }

            // Example: totalCount 20 and visibleCount 6 give 14, and firstVisibleItem 13 plus
            // prefetchDistance 1 also gives 14, so 14 <= 14 and the next page is requested.
            if (!fragment.newItemsReady && (fragment.totalCount - fragment.visibleCount) <= (fragment.firstVisibleItem + fragment.prefetchDistance)) {

                /**
                 * wait for the list to grow before requesting again
                 */
                fragment.newItemsReady = true;
                /**
                 * shows loading indicator
                 */
                fragment.adapter.showFooter();
                //load next page
                fragment.loadData(false, true);

            }
        }

    }
}
