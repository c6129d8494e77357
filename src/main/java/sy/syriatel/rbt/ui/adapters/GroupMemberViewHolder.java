/*
 * Holds one group member row, showing the member's name and number. It tags the row root with the
 * member so the shared click listener can report it.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.GroupMember;

class GroupMemberViewHolder extends RecyclerView.ViewHolder {
    final GroupMemberAdapter adapter;
    private View root;
    private TextView nameView, numberView;

    public GroupMemberViewHolder(GroupMemberAdapter adapter, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        root = itemView.findViewById(R.id.root);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        numberView = (TextView) itemView.findViewById(R.id.tv_number);

        root.setOnClickListener(clickListener);
    }

    public void bind(GroupMember member) {
        nameView.setText(member.getName());
        numberView.setText(member.getNumber());
        // The tag is set on each bind because holders are recycled, and a stale tag would report
        // the member last shown in this row.
        root.setTag(R.string.tag_group_member, member);
    }
}
