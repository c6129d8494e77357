/*
 * Toggles an RbtDetails in the adapter's shared selected list when its checkbox is tapped, reading
 * the item from the checkbox's tag.
 */
package sy.syriatel.rbt.ui.adapters;

import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RbtDetails;

class SelectableClickListener implements View.OnClickListener {
    final SelectableRbtAdapter adapter;

    SelectableClickListener(SelectableRbtAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_selected:
                RbtDetails rbtDetails = (RbtDetails)view.getTag(R.string.tag_rbt_info);
                // Clicks on other views, such as the row root, fall through the switch and change
                // nothing; the checkbox draws its own checked state, so no notify call follows.
                if (adapter.selected.contains(rbtDetails)) {
                    adapter.selected.remove(rbtDetails);
                } else {
                    adapter.selected.add(rbtDetails);
                }
                break;
        }
    }
}
