/*
 * Applies the row picked in RbtListFragment's sort dialog: it maps the row index to a sort type
 * and order on the fragment, reports them to the sort listener and reloads page 1 behind the
 * loading view.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.DialogInterface;

class SortOptionClickListener implements DialogInterface.OnClickListener {
    final RbtListFragment fragment;

    SortOptionClickListener(RbtListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a sort listener the choice is ignored and nothing reloads.
        if (fragment.sortListener != null) {
            // Rows come in pairs that share a sort type, the first of each with order "1" and the
            // second with "2"; an index outside 0 to 7 keeps the previous values but still
            // notifies and reloads.
            switch (which) {
                case 0:
                    fragment.sortType = "2";
                    fragment.sortOrder = "1";
                    break;
                case 1:
                    fragment.sortType = "2";
                    fragment.sortOrder = "2";
                    break;
                case 2:
                    fragment.sortType = "11";
                    fragment.sortOrder = "1";
                    break;
                case 3:
                    fragment.sortType = "11";
                    fragment.sortOrder = "2";
                    break;
                case 4:
                    fragment.sortType = "6";
                    fragment.sortOrder = "1";
                    break;
                case 5:
                    fragment.sortType = "6";
                    fragment.sortOrder = "2";
                    break;
                case 6:
                    fragment.sortType = "9";
                    fragment.sortOrder = "1";
                    break;
                case 7:
                    fragment.sortType = "9";
                    fragment.sortOrder = "2";
                    break;
            }
            fragment.sortListener.onSortChanged(fragment.sortType, fragment.sortOrder);
            fragment.loadData(true,false);
        }

    }
}
