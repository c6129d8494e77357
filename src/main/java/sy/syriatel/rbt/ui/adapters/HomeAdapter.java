/*
 * Builds the home list, in which category headers and tone rows follow a fixed pattern: one
 * header, then headerInterval tones, repeated. The caller's flat list must hold a CodeLabel at
 * each header position and an RbtDetails everywhere else, or the cast in onBindViewHolder fails.
 * Both kinds of holder share one HomeClickListener, which reaches the action listener and the
 * context through this adapter.
 */
package sy.syriatel.rbt.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.CodeLabel;
import sy.syriatel.rbt.model.RbtDetails;

public class HomeAdapter extends RecyclerView.Adapter {
    Context context;
    private ArrayList items;
    private LayoutInflater inflater;
    private int headerInterval;
    HomeActionListener listener;
    private View.OnClickListener clickListener;

    public HomeAdapter(Context co, ArrayList itms, int headerInterval, HomeActionListener listener) {
        this.context = co;
        // The inflater is made up front from the given context, not lazily from a parent.
        inflater = LayoutInflater.from(context);
        items = itms;
        this.headerInterval = headerInterval;
        this.listener = listener;
        clickListener = new HomeClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Every (headerInterval + 1)-th position is a category header
    @Override
    public int getItemViewType(int position) {
        // With headerInterval 4, positions 0, 5 and 10 are headers. An interval of 0 makes every
        // row a header, and an interval of -1 makes the modulus zero, which throws
        // ArithmeticException.
        return position % (headerInterval + 1) == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tone rows also receive their adapter position, which is later passed to the download
        // callback.
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bind((CodeLabel) items.get(position));
        } else {
            ((RbtItemViewHolder) holder).bind((RbtDetails) items.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == 0) {
            itemView = inflater.inflate(R.layout.sub_header_home, parent, false);
            holder = new CategoryViewHolder(this, itemView, clickListener);
        } else {
            itemView = inflater.inflate(R.layout.item_home, parent, false);
            holder = new RbtItemViewHolder(this, itemView, clickListener);
        }

        return holder;
    }
}
