/*
 * Gives each grid position of the search results its column span: 3, the full width, for header
 * rows and 1 for the others.
 */
package sy.syriatel.rbt.ui.screens;

import android.support.v7.widget.GridLayoutManager;

class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchMainPageFragment fragment;

    SearchSpanSizeLookup(SearchMainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Without a header index, every fourth position (0, 4, 8, ...) takes all 3 columns; with
        // one, only position 0 and that index do.
        if (fragment.sectionHeaderIndex != -1) {
            //for section header items
            if (position == 0 || position == fragment.sectionHeaderIndex) {
                return 3;
            } else {
                //normal items
                return 1;
            }
        } else {
            //load more
            if (position % 4 == 0) {
                return 3;
            } else {
                return 1;
            }
        }
    }
}
