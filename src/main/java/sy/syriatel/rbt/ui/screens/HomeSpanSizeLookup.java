/*
 * Makes grid positions 0, 4, 8 and so on span three columns and all others one, which fits a
 * header followed by exactly three items.
 */
package sy.syriatel.rbt.ui.screens;

import android.support.v7.widget.GridLayoutManager;

class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final HomeFragment fragment;

    HomeSpanSizeLookup(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return position % 4 == 0 ? 3 : 1;
    }
}
