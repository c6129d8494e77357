package sy.syriatel.rbt.ui.screens;

/**
 * callback for changing sort type of {@link RbtListFragment}
 */
public interface SortChangeListener {

    /**
     * Called with the new code strings just before the list reloads page 1.
     */
    void onSortChanged(String sortType, String sortOrder);
}
