/*
 * Shows complaints in a RecyclerView, one item_complaint row each. Every holder gets the same
 * ComplaintClickListener. That listener reads the bound Complaint back from the row's tag and
 * passes it to the ComplaintListener held here.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.Complaint;

public class ComplaintAdapter extends RecyclerView.Adapter {

    ComplaintListener listener;
    private ArrayList complaints = new ArrayList();
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    public ComplaintAdapter(ArrayList items, ComplaintListener listener) {
        // The caller's list itself is kept, not a copy, so the caller's later changes show after a
        // notify call; the initial empty list is discarded.
        this.complaints =  items;
        this.listener = listener;

        clickListener = new ComplaintClickListener(this);
    }

    @Override
    public int getItemCount() {
        return complaints.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ComplaintViewHolder instances are created, so this check only guards the cast.
        if (holder instanceof ComplaintViewHolder) {
            ComplaintViewHolder viewHolder = (ComplaintViewHolder) holder;
            viewHolder.bind((Complaint) complaints.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is made once, from the first parent's context, and reused for every later
        // row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        View view = inflater.inflate(R.layout.item_complaint, parent, false);
        return new ComplaintViewHolder(this, view, clickListener);

    }

}
