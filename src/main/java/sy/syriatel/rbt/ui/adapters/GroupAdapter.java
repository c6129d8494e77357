/*
 * Lists groups, each a RingbackTone, one row per entry, and routes taps on a row to a
 * GroupListener. One GroupClickListener is built in the constructor and shared by every row
 * holder. It reaches the listener through this adapter's package-visible field.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RingbackTone;

public class GroupAdapter extends RecyclerView.Adapter {
    private ArrayList groups;
    private LayoutInflater inflater;
    GroupListener listener;
    private View.OnClickListener clickListener;

    public GroupAdapter(ArrayList groups, GroupListener listener) {
        // The list is kept by reference, so the caller must call a notify method after changing
        // it.
        this.groups = groups;
        this.listener = listener;
        // One listener serves every row and tells rows apart by the tag each holder sets on bind.
        clickListener = new GroupClickListener(this);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bind((RingbackTone) groups.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is made on first use from the parent's context.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = inflater.inflate(R.layout.item_group, parent, false);
        return new GroupViewHolder(this, itemView, clickListener);
    }
}
