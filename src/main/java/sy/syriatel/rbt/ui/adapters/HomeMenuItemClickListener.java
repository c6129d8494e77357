/*
 * Turns a choice in a home tone's popup menu into the matching HomeActionListener call. It uses
 * the tone and row position captured when the popup was opened, and reaches the listener through
 * the click listener's adapter.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RbtDetails;

class HomeMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final HomeClickListener clickListener;
    final RbtDetails rbt;
    final int position;

    HomeMenuItemClickListener(HomeClickListener clickListener, RbtDetails rbt, int position) {
        this.clickListener = clickListener;
        this.rbt = rbt;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_customize:
                clickListener.adapter.listener.onHomeCustomize(rbt);
                break;
            case R.id.item_gift:
                clickListener.adapter.listener.onHomeGift(rbt);
                break;
            case R.id.item_download:
                clickListener.adapter.listener.onHomeDownload(rbt, position);
                break;
        }

        // Returns true for every item, marking the menu click as handled, including ids not listed
        // above.
        return true;
    }
}
