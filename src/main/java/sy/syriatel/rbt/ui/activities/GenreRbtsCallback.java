package sy.syriatel.rbt.ui.activities;

import sy.syriatel.rbt.ui.listeners.RbtAdapter;
import sy.syriatel.rbt.ui.screens.RbtListFragment;
import sy.syriatel.rbt.ui.screens.SortChangeListener;

/**
 * Sort callback
 */
class GenreRbtsCallback implements SortChangeListener {
    final GenreRbtsActivity activity;
    final RbtListFragment adapter;

    GenreRbtsCallback(GenreRbtsActivity activity, RbtListFragment adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * Every sort change installs a new adapter. The sort field goes before the order, the reverse
     * of this method's parameter order.
     */
    @Override
    public void onSortChanged(String order, String by) {
        adapter.setDataSource(new RbtAdapter(
                activity,
                900,
                activity.genre.getCode(),
                by,
                order
        ));
    }
}
