/*
 * Shows a paged list of ExtendedRow entries with an optional loading footer at the end. The footer
 * is a string stored beside the rows, and getItemViewType gives 0 for an ExtendedRow and 1 for
 * anything else. onCreateViewHolder inflates the archive-row or footer layout by that number. The
 * next page is added through addItems, which removes the footer before appending.
 */
package sy.syriatel.rbt.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.ExtendedRow;

public class SettingArchiveAdapter extends RecyclerView.Adapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList items;

    /**
     * Copies the dataset into a new list, so the caller's later changes do not reach the adapter.
     */
    public SettingArchiveAdapter(Context context, ArrayList dataset) {
        this.context = context;
        this.items = new ArrayList();
        this.items.addAll(dataset);
    }

    public void showProgress() {
        // "PROGRESS" marks the loading footer row
        if (!this.items.contains("PROGRESS")) {
            this.items.add("PROGRESS");
            notifyItemInserted(this.items.size() - 1);
        }
    }

    public void addItems(ArrayList datasets) {
        hideProgress();
        this.items.addAll(datasets);
        // The range starts at the size before appending: 20 rows plus the footer, then 10 new
        // rows, gives 20 after hideProgress, 30 after addAll, and positions 20 to 29.
        notifyItemRangeInserted(this.items.size() - datasets.size(), datasets.size());
    }

    public void hideProgress() {
        if (this.items.contains("PROGRESS")) {
            this.items.remove("PROGRESS");
            // The footer is appended only at the end and removed before each append, so the size
            // after removal equals the position it occupied.
            notifyItemRemoved(this.items.size());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (this.items.get(position) instanceof ExtendedRow) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SettingArchiveViewHolder) {
            ((SettingArchiveViewHolder)holder).bind((ExtendedRow) this.items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }

        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = this.inflater.inflate(R.layout.item_archive_setting, parent, false);
            holder = new SettingArchiveViewHolder(this, view);
        } else {
            View view = this.inflater.inflate(R.layout.item_progress_footer, parent, false);
            holder = new SettingFooterViewHolder(view);
        }
        return holder;
    }
}
