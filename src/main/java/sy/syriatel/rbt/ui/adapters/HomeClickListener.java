/*
 * Dispatches every click in the home list by view id. A tap on a tone row opens the tone, a
 * header's more button asks for that category, and a tone's overflow icon opens a popup menu. Each
 * case reads data the holders stored in view tags when they were bound. The popup's choice is then
 * handled by a HomeMenuItemClickListener that holds the tone and its position.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.model.RbtDetails;

class HomeClickListener implements View.OnClickListener {
    final HomeAdapter adapter;

    HomeClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the whole click is dropped, including the popup.
        if (adapter.listener != null) {
            switch (v.getId()) {
                case R.id.root:
                    RbtDetails rbtInfo = (RbtDetails) v.getTag(R.string.tag_rbt_info);
                    adapter.listener.onHomeRbtSelected(rbtInfo);
                    break;
                case R.id.btn_more:
                    // Unboxes the Integer set by CategoryViewHolder.bind.
                    int catId = (int) v.getTag(R.string.tag_home_cat_id);
                    adapter.listener.onHomeMore(catId);
                    break;
                case R.id.iv_overflow:
                    RbtDetails rbt = (RbtDetails) v.getTag(R.string.tag_rbt_info);
                    // This is the adapter position from RbtItemViewHolder.bind, with header rows
                    // counted, and it is passed on to the download callback.
                    int position = (int) v.getTag(R.string.tag_position);
                    // The popup is anchored to the tapped icon and built with the adapter's
                    // context.
                    PopupMenu popup = new PopupMenu(adapter.context, v);
                    // The downloaded menu is used when ownsRbt is true for the tone's code,
                    // and the not-downloaded menu otherwise.
                    if (RbtApplication.getInstance().ownsRbt(rbt.getToneCode())) {
                        popup.getMenuInflater().inflate(R.menu.grid_downloaded_item_popup, popup.getMenu());
                    } else {
                        popup.getMenuInflater().inflate(R.menu.grid_not_downloaded_item_popup, popup.getMenu());
                    }

                    popup.setOnMenuItemClickListener(new HomeMenuItemClickListener(this, rbt, position));
                    popup.show();

                    break;
            }

        }
    }
}
