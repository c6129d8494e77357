package sy.syriatel.rbt.ui.activities;

import sy.syriatel.rbt.ui.listeners.RbtAdapter;
import sy.syriatel.rbt.ui.screens.RbtListFragment;
import sy.syriatel.rbt.ui.screens.SortChangeListener;

/**
 * Sort callback
 */
class GenreRbtsSortListener implements SortChangeListener {
    final GenreRbtsActivity activity;
    final RbtListFragment fragment;

    GenreRbtsSortListener(GenreRbtsActivity activity, RbtListFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Every sort change installs a new adapter. The order goes before the sort field, the reverse
     * of this method's parameter order.
     */
    @Override
    public void onSortChanged(String sortType, String sortOrder) {
        fragment.setDataSource(new RbtAdapter(
                activity,
                900,
                activity.genre.getCode(),
                sortOrder,
                sortType
        ));
    }
}
