/*
 * Shows archived downloads in a RecyclerView, with an optional loading row at the end. The adapter
 * keeps its own list: each ArchiveItem becomes a download row, and the "PROGRESS" marker becomes a
 * footer row. Callers add the footer while a page is being fetched, then append the page with
 * addItems, which removes the footer first.
 */
package sy.syriatel.rbt.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.ArchiveItem;

public class ArchiveAdapter extends RecyclerView.Adapter {
    Context context;
    private ArrayList items;
    private LayoutInflater inflater;

    /**
     * Copies the given entries into a new list, so later changes to the caller's list are not seen
     * here and the marker is never added to it.
     */
    public ArchiveAdapter(Context co, ArrayList itms) {
        this.context = co;
        items = new ArrayList();
        items.addAll(itms);
    }

    // "PROGRESS" is a placeholder entry rendered as the loading footer
    public void addProgress() {
        if (!items.contains("PROGRESS")) {
            items.add("PROGRESS");
            notifyItemInserted(items.size() - 1);
        }
    }

    public void addItems(ArrayList itms) {
        removeProgress();
        // Start is read after the footer is gone. With 10 entries plus the footer, the footer is
        // removed, start is 10, and the new page fills positions from 10 on.
        int start = items.size();
        items.addAll(itms);
        notifyItemRangeInserted(start, itms.size());
    }

    public void removeProgress() {
        if (items.contains("PROGRESS")) {
            items.remove("PROGRESS");
            // The footer is always the last entry, so after removal the new size equals its old
            // position. For example, 11 entries become 10, and position 10 is reported as removed.
            notifyItemRemoved(items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof ArchiveItem ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownloadHolder) {
            ((DownloadHolder) holder).bind((ArchiveItem) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is made once, from the first parent's context, and reused for every later
        // row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == 0) {
            itemView = inflater.inflate(R.layout.item_archive_downloaded, parent, false);
            holder = new DownloadHolder(this, itemView);
        } else {
            itemView = inflater.inflate(R.layout.item_progress_footer, parent, false);
            holder = new EmptyViewHolder(itemView);
        }

        return holder;
    }
}
