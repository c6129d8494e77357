/*
 * Handles taps on a member row's root by passing the GroupMember stored in its tag to the
 * adapter's listener. Clicks on any other view id, or clicks made with no listener set, do
 * nothing.
 */
package sy.syriatel.rbt.ui.adapters;

import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.GroupMember;

class GroupMemberClickListener implements View.OnClickListener {
    final GroupMemberAdapter adapter;
    GroupMemberClickListener(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null) {
            switch (v.getId()) {
                case R.id.root:
                    GroupMember member = (GroupMember) v.getTag(R.string.tag_group_member);
                    adapter.listener.onMemberClick(member);
                    break;
            }

        }
    }
}
