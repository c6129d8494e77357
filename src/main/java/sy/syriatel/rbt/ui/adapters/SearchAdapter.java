/*
 * Shows search results as category header rows and tone rows in one flat list. Headers are
 * CodeText items bound by SearchCatHolder, and tones are RbtDetails bound by SearchItemHolder. All
 * their clicks go to one SearchClickListener, which forwards them to the SearchActionListener.
 * Whether a row is a header is decided by its position alone, not by the item's class, so the list
 * must be laid out to match.
 */
package sy.syriatel.rbt.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.CodeText;
import sy.syriatel.rbt.model.RbtDetails;

public class SearchAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList items;
    Context context;
    private View.OnClickListener clickListener;
    SearchActionListener listener;
    private int headerPosition;
    private int groupSize;


    public SearchAdapter(Context context, ArrayList items, int groupSize, SearchActionListener listener, int headerPosition) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept, not copied, so later changes to it show up here and need a
        // notify call on this adapter.
        this.items = items;
        this.groupSize = groupSize;
        this.listener = listener;
        this.headerPosition = headerPosition;

        clickListener = new SearchClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerPosition != -1)
        {
            // With a fixed header position, only position 0 and that position are headers; with
            // headerPosition 6, rows 1 to 5 and 7 onward are tones.
            return (position == 0 || position == headerPosition) ? 0 : 1;
        }
        else
        {
            // Otherwise a header opens each group: with groupSize 4, positions 0, 5 and 10 are
            // headers and the four rows after each are tones.
            return position % (groupSize + 1) == 0 ? 0 : 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try
        {
            if (holder instanceof SearchCatHolder)
            {
                SearchCatHolder h = (SearchCatHolder) holder;
                h.bind((CodeText) items.get(position));
            }
            else
            {
                SearchItemHolder h = (SearchItemHolder) holder;
                h.bind((RbtDetails) items.get(position), position);
            }
        }
        catch (ClassCastException e)
        {
            // items that don't match the view type are left unbound
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.sub_header_search, parent, false);
            holder = new SearchCatHolder(this, v, clickListener);
        } else {
            View v = inflater.inflate(R.layout.item_search_main_page, parent, false);
            holder = new SearchItemHolder(this, v, clickListener);
        }

        return holder;
    }
}
