/*
 * Shows a paged list of ChartRow entries with an optional loading footer at the end. The footer is
 * a string stored in the same list as the rows, and getItemViewType gives 0 for a ChartRow and 1
 * for anything else. onCreateViewHolder uses that number to choose the row or the footer layout.
 * New pages go through addItems, which drops the footer first.
 */
package sy.syriatel.rbt.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.ChartRow;

public class GiftedArchiveAdapter extends RecyclerView.Adapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList items;

    /**
     * Copies the given rows into a new list, so later changes to datasetList do not reach the
     * adapter.
     */
    public GiftedArchiveAdapter(Context context, ArrayList datasetList) {
        this.context = context;
        this.items = new ArrayList();
        items.addAll(datasetList);
    }

    public void showProgress() {
        // "PROGRESS" marks the loading footer row
        if (!items.contains("PROGRESS")) {
            items.add("PROGRESS");
            notifyItemInserted(items.size() - 1);
        }
    }

    public void addItems(ArrayList datasets) {
        hideProgress();
        items.addAll(datasets);
        // The start index is the old size: with 10 rows plus the footer and 5 new rows,
        // hideProgress leaves 10, the list grows to 15, and rows 10 to 14 are reported.
        notifyItemRangeInserted(items.size() - datasets.size(), datasets.size());
    }

    public void hideProgress() {
        if (items.contains("PROGRESS")) {
            items.remove("PROGRESS");
            // The footer is only ever appended last and is removed before new rows are added, so
            // after removal the new size equals its old index.
            notifyItemRemoved(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position) instanceof ChartRow) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GiftedArchiveViewHolder) {
            ((GiftedArchiveViewHolder)holder).bind((ChartRow) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        RecyclerView.ViewHolder holder;
        if (itemType == 0) {
            View view = inflater.inflate(R.layout.item_archive_gifted, parent, false);
            holder = new GiftedArchiveViewHolder(this, view);
        } else {
            View view = inflater.inflate(R.layout.item_progress_footer, parent, false);
            holder = new GiftedFooterViewHolder(view);
        }
        return holder;
    }
}
