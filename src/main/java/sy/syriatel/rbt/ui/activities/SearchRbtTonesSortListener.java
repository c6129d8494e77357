/*
 * Bound to one RbtListFragment and one query when the tones tab is built. The fragment never
 * receives the new sort directly, only a fresh adapter that carries it.
 */
package sy.syriatel.rbt.ui.activities;

import sy.syriatel.rbt.ui.listeners.RbtAdapter;
import sy.syriatel.rbt.ui.screens.RbtListFragment;
import sy.syriatel.rbt.ui.screens.SortChangeListener;

/**
 * Rebuilds the list with source 600 whenever the sort changes.
 */
class SearchRbtTonesSortListener implements SortChangeListener {
    final SearchRbtActivity activity;
    final RbtListFragment fragment;
    /**
     * The query the page was built for. A later search rebuilds the page and a new listener rather
     * than updating this one.
     */
    final String searchQuery;

    SearchRbtTonesSortListener(SearchRbtActivity activity, RbtListFragment fragment, String searchQuery) {
        this.activity = activity;
        this.searchQuery = searchQuery;
        this.fragment = fragment;
    }

    @Override
    public void onSortChanged(String field, String order) {
        // The adapter takes order before field, the reverse of the callback's argument order.
        RbtAdapter adapter = new RbtAdapter(activity, 600, searchQuery, order, field);
        // The old adapter is never reused; each sort change allocates a new one.
        fragment.setDataSource(adapter);
    }
}
