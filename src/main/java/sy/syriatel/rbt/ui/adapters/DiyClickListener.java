/*
 * One click handler serves every DIY row. It reads the item from the tag that DiyViewHolder.bind
 * placed on the row's root view.
 */
package sy.syriatel.rbt.ui.adapters;

import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.DiyItem;

class DiyClickListener implements View.OnClickListener {
    final DiyAdapter adapter;

    DiyClickListener(DiyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while the adapter has no listener, and only the root view's id is
        // acted on.
        if (adapter.listener != null) {
            switch (v.getId()) {
                case R.id.root:
                    DiyItem diyInfo = (DiyItem) v.getTag(R.string.tag_diy_info);
                    adapter.listener.onDiyClick(diyInfo);
                    break;
            }
        }
    }
}
