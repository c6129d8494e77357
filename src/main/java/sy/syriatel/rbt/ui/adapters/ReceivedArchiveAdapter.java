/*
 * Shows a paged list of ReceivedArchive entries with an optional loading footer at the end. The
 * footer is a string kept in the same list as the rows, and getItemViewType gives 0 for a
 * ReceivedArchive and 1 for anything else. onCreateViewHolder uses that number to choose the
 * received-row or footer layout. New pages arrive through addItems, which removes the footer
 * before appending.
 */
package sy.syriatel.rbt.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.ReceivedArchive;

public class ReceivedArchiveAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;

    /**
     * Copies the given rows into a new list, so the caller's list and the adapter's list change
     * independently.
     */
    public ReceivedArchiveAdapter(Context context, ArrayList datasetList) {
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
        // The inserted range starts at the old size: 8 rows plus the footer, then 4 new rows,
        // leaves 8 after hideProgress, grows to 12, and reports positions 8 to 11.
        notifyItemRangeInserted(items.size() - datasets.size(), datasets.size());
    }

    public void hideProgress() {
        if (items.contains("PROGRESS")) {
            items.remove("PROGRESS");
            // The footer is always last when present, so after removing it the list size is the
            // position it held.
            notifyItemRemoved(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (items.get(position) instanceof ReceivedArchive) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReceivedArchiveViewHolder) {
            ((ReceivedArchiveViewHolder)holder).bind((ReceivedArchive) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        RecyclerView.ViewHolder holder;
        if (itemType == 0) {
            View view = inflater.inflate(R.layout.item_archive_received, parent, false);
            holder = new ReceivedArchiveViewHolder(this, view);
        } else {
            View view = inflater.inflate(R.layout.item_progress_footer, parent, false);
            holder = new ReceivedFooterViewHolder(view);
        }
        return holder;
    }
}
