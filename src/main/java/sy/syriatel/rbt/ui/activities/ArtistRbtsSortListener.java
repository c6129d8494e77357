package sy.syriatel.rbt.ui.activities;

import sy.syriatel.rbt.ui.listeners.RbtAdapter;
import sy.syriatel.rbt.ui.screens.RbtListFragment;
import sy.syriatel.rbt.ui.screens.SortChangeListener;

/**
 * On each sort change, it gives the fragment a fresh RbtAdapter for the artist currently selected.
 * The order is passed before the sort field, which is the reverse of this callback's parameters.
 */
class ArtistRbtsSortListener implements SortChangeListener {
    final ArtistRbtsActivity activity;
    final RbtListFragment fragment;

    ArtistRbtsSortListener(ArtistRbtsActivity activity, RbtListFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onSortChanged(String sortType, String sortOrder) {
        fragment.setDataSource(new RbtAdapter(activity,
                800,
                activity.artist.getName(),
                sortOrder,
                sortType));
    }
}
