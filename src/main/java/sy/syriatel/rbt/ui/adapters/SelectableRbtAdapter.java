/*
 * Shows RbtDetails rows with checkboxes and tracks which ones are chosen in the selected list. The
 * constructor seeds that list from defaultSelected. SelectableClickListener adds and removes
 * entries on checkbox taps, bindItemHolder checks membership to set each checkbox, and getSelected
 * hands the live list to the caller.
 */
package sy.syriatel.rbt.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RbtDetails;

public class SelectableRbtAdapter extends RecyclerView.Adapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    /**
     * Package-private so the click listener can change it; it holds the very objects from items,
     * so membership checks compare against the same instances the rows are tagged with.
     */
    ArrayList selected;

    private View.OnClickListener clickListener;

    public SelectableRbtAdapter(Context context, ArrayList inputItems,
                                ArrayList defaultSelected) {
        this.context = context;
        this.items = inputItems;
        selected = new ArrayList();

        // Matches by tone code, which must not be null on input items. The break stops a second
        // default with the same code from adding the item twice: input codes A, B, C with defaults
        // B, B, D select only the B item, once.
        for (RbtDetails item : (ArrayList<RbtDetails>)inputItems) {
            for (RbtDetails defaultItem : (ArrayList<RbtDetails>)defaultSelected) {
                if (item.getToneCode().equals(defaultItem.getToneCode())) {
                    selected.add(item);
                    break;
                }
            }
        }

        clickListener = new SelectableClickListener(this);
    }

    public ArrayList getSelected() {
        return selected;
    }

    public SelectableViewHolder createItemHolder(ViewGroup parent, int itemType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        View view = inflater.inflate(R.layout.item_selectable_rbt, parent, false);
        return new SelectableViewHolder(this, view, clickListener);
    }

    public void bindItemHolder(SelectableViewHolder holder, int position) {
        RbtDetails rbtDetails = (RbtDetails)items.get(position);
        holder.bind(rbtDetails, selected.contains(rbtDetails));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((SelectableViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        return createItemHolder(parent, itemType);
    }
}
