/*
 * Lists the members of a group, one row per GroupMember, and sends taps to a GroupMemberListener.
 * Every row holder shares one click listener, made in the constructor, which finds the listener
 * through this adapter.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.GroupMember;

public class GroupMemberAdapter extends RecyclerView.Adapter {
    private ArrayList members;
    private LayoutInflater inflater;
    GroupMemberListener listener;
    private View.OnClickListener clickListener;

    public GroupMemberAdapter(ArrayList members, GroupMemberListener listener) {
        // The list is held by reference, not copied, so changes to it need a notify call before
        // they show.
        this.members = members;
        this.listener = listener;
        clickListener = new GroupMemberClickListener(this);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupMemberViewHolder) {
            ((GroupMemberViewHolder) holder).bind((GroupMember) members.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused after that.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = inflater.inflate(R.layout.item_group_member, parent, false);
        return new GroupMemberViewHolder(this, itemView, clickListener);
    }
}
