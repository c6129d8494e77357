/*
 * Lists DiyItem entries and shows any other element as a progress footer row. The adapter copies
 * the given items and tells the two kinds apart by view type. One shared DiyClickListener hands a
 * tapped item to the DiyListener held here. Holders read the package-visible context field when
 * building their status labels.
 */
package sy.syriatel.rbt.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.DiyItem;

public class DiyAdapter extends RecyclerView.Adapter {
    private ArrayList diys;
    Context context;
    DiyListener listener;
    private int selectedPosition;

    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    public DiyAdapter(Context context, ArrayList items, DiyListener listener) {
        this.context = context;
        diys = new ArrayList();
        // The items are copied, so later changes to the caller's list never reach this adapter.
        diys.addAll(items);

        this.listener = listener;
        // While this stays -1 no position equals it, so every row is bound as not selected.
        selectedPosition = -1;

        clickListener = new DiyClickListener(this);
    }

    @Override
    public int getItemCount() {
        return diys.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: the list [DiyItem, DiyItem, null] gives types 0, 0, 1, because null is not an
        // instance of DiyItem; the last row becomes the footer.
        return diys.get(position) instanceof DiyItem ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have no data, so they are skipped here.
        if (holder instanceof DiyViewHolder) {
            DiyViewHolder viewHolder = (DiyViewHolder) holder;

            boolean selected = selectedPosition == position;

            viewHolder.bind((DiyItem) diys.get(position), selected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_diy, parent, false);
            viewHolder = new DiyViewHolder(this, view, clickListener);
        } else {
            View view = inflater.inflate(R.layout.item_progress_footer, parent, false);
            viewHolder = new FooterViewHolder(view);
        }

        return viewHolder;
    }
}
