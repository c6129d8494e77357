package sy.syriatel.rbt.ui.activities;

import sy.syriatel.rbt.ui.listeners.RbtAdapter;
import sy.syriatel.rbt.ui.screens.RbtListFragment;
import sy.syriatel.rbt.ui.screens.SortChangeListener;

/**
 * On each sort change, it gives the fragment a fresh RbtAdapter for the artist currently selected.
 * Direction is passed before order, which is the reverse of this callback's parameters.
 */
class ArtistRbtsSelectionListener implements SortChangeListener {
    final ArtistRbtsActivity activity;
    final RbtListFragment listener;

    ArtistRbtsSelectionListener(ArtistRbtsActivity activity, RbtListFragment listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSortChanged(String sortOrder, String sortDirection) {
        listener.setDataSource(new RbtAdapter(activity,
                800,
                activity.artist.getName(),
                sortDirection,
                sortOrder));
    }
}
