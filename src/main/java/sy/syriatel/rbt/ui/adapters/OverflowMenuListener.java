/*
 * Turns a popup menu choice on a search row into the matching SearchActionListener call for the
 * tone the menu was opened on. It reaches that listener through the click listener's adapter.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RbtDetails;

class OverflowMenuListener implements PopupMenu.OnMenuItemClickListener {
    final SearchClickListener clickListener;
    final RbtDetails rbt;
    final int position;


    OverflowMenuListener(SearchClickListener clickListener, RbtDetails rbt, int position) {
        this.clickListener = clickListener;
        this.rbt = rbt;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_customize:
                clickListener.adapter.listener.onRbtCustomize(rbt);
                break;
            case R.id.item_gift:
                clickListener.adapter.listener.onRbtGift(rbt);
                break;
            case R.id.item_download:
                // Only download also receives the row position the overflow button was tagged with
                // at bind time.
                clickListener.adapter.listener.onRbtDownload(rbt, position);
                break;
        }
        // Returning true for every item, including ids not in the switch, marks the menu click as
        // handled.
        return true;
    }
}
