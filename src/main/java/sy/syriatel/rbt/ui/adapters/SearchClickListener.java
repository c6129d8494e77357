/*
 * Routes clicks from search rows to the adapter's SearchActionListener: a root tap calls
 * onRbtInfo, and the More button calls onCategoryMore with the category code. The overflow button
 * opens a popup whose menu depends on whether the tone is owned. All data comes from tags that the
 * holders' bind methods set, and every click is ignored when no listener is set.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.model.RbtDetails;

class SearchClickListener implements View.OnClickListener {
    final SearchAdapter adapter;

    SearchClickListener(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            switch (v.getId()) {
                case R.id.root:
                    RbtDetails rbt = (RbtDetails) v.getTag(R.string.tag_rbt_info);
                    adapter.listener.onRbtInfo(rbt);
                    break;
                case R.id.iv_overflow:
                    rbt = (RbtDetails) v.getTag(R.string.tag_rbt_info);
                    // This is the adapter position recorded when the row was last bound.
                    int position = (int) v.getTag(R.string.tag_position);

                    PopupMenu popup = new PopupMenu(adapter.context, v);

                    // Which menu is shown depends on ownsRbt for the item's tone code.
                    if (RbtApplication.getInstance().ownsRbt(rbt.getToneCode()))
                    {
                        popup.getMenuInflater().inflate(R.menu.grid_downloaded_item_popup, popup.getMenu());
                    }
                    else
                    {
                        popup.getMenuInflater().inflate(R.menu.grid_not_downloaded_item_popup, popup.getMenu());
                    }

                    // The menu listener gets this click listener so it can reach the adapter's
                    // action listener; the tone and position are captured for the menu's lifetime.
                    popup.setOnMenuItemClickListener(new OverflowMenuListener(this, rbt, position));

                    popup.show();
                    break;
                case R.id.btn_more:
                    int id = (int) v.getTag(R.string.tag_search_cat_id);
                    adapter.listener.onCategoryMore(id);
                    break;
                default:
                    break;
            }
        }
    }
}
