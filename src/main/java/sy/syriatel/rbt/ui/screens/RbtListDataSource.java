/*
 * Supplies page URLs to RbtListFragment and receives its reported total and selected tone.
 */
package sy.syriatel.rbt.ui.screens;

import sy.syriatel.rbt.model.RbtDetails;

/**
 * Data source for rbt lists
 */
public interface RbtListDataSource {

    String buildUrl(boolean isPaging, int pageNumber);

    void onTotalChanged(int total);

    void onRbtSelected(RbtDetails rbt);
}
