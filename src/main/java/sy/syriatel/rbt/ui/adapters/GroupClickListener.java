/*
 * Forwards a tap on a group row's root to the adapter's listener, passing the RingbackTone that
 * GroupViewHolder.bind stored under the group tag. If the adapter has no listener, nothing
 * happens.
 */
package sy.syriatel.rbt.ui.adapters;

import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RingbackTone;

class GroupClickListener implements View.OnClickListener {
    final GroupAdapter adapter;
    GroupClickListener(GroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null) {
            switch (v.getId()) {
                case R.id.root:
                    RingbackTone group = (RingbackTone) v.getTag(R.string.tag_group);
                    adapter.listener.onGroupClick(group);
                    break;
            }

        }
    }
}
