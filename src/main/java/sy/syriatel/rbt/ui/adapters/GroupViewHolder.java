/*
 * Holds one group row, showing the group's name and its members' names joined into one line. It
 * tags the row root with the group for the shared click listener.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RingbackTone;

class GroupViewHolder extends RecyclerView.ViewHolder {
    final GroupAdapter adapter;
    private View root;
    private TextView nameView, membersView;

    public GroupViewHolder(GroupAdapter adapter, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        root = itemView.findViewById(R.id.root);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        membersView = (TextView) itemView.findViewById(R.id.tv_members);

        root.setOnClickListener(clickListener);
    }

    public void bind(RingbackTone group) {
        nameView.setText(group.getName());
        // Names are joined with a comma and a space, with no trailing separator, so members A, B
        // and C give "A, B, C". An empty member list clears the text so a recycled row does not
        // keep the previous group's names.
        if (group.getMembers().size()!=0) {
            StringBuilder members = new StringBuilder(group.getMembers().get(0).getName());
            for (int i = 1; i < group.getMembers().size(); i++) {
                members.append(", ").append(group.getMembers().get(i).getName());
            }

            membersView.setText(members);
        } else membersView.setText("");

        root.setTag(R.string.tag_group, group);
    }
}
