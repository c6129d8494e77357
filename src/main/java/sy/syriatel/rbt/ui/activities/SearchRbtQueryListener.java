/*
 * Refreshes the search screen's tabs with the submitted query. Text changes while typing are
 * ignored.
 */
package sy.syriatel.rbt.ui.activities;

import android.support.v7.widget.SearchView;

class SearchRbtQueryListener implements SearchView.OnQueryTextListener {
    final SearchRbtActivity activity;

    SearchRbtQueryListener(SearchRbtActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Focus is cleared before the tabs are updated; returning false keeps SearchView's default
        // submit handling.
        activity.searchView.clearFocus();
        activity.updateTabs(s);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
