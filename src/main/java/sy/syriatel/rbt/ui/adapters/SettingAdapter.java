/*
 * Shows phone-number headers and RbtSetting rows in one list, held by reference from the caller.
 * getItemViewType gives 1 for an RbtSetting and 0 for anything else, which is bound as a
 * PhoneNumber, so the list must hold only those two types. One SettingClickListener is shared by
 * all setting rows and forwards taps to the SettingActionListener.
 */
package sy.syriatel.rbt.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.PhoneNumber;
import sy.syriatel.rbt.model.RbtSetting;

public class SettingAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Package-private so the click and menu listeners can read it.
     */
    SettingActionListener listener;
    private LayoutInflater inflater;
    private ArrayList items;

    private View.OnClickListener clickListener;

    public SettingAdapter(Context context, ArrayList items, SettingActionListener listener) {
        this.context = context;
        // Unlike the other adapters here, the inflater is made once from the constructor's context
        // rather than from the first parent.
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;

        clickListener = new SettingClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof RbtSetting ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SettingHeaderViewHolder) {
            ((SettingHeaderViewHolder)holder).bind((PhoneNumber) items.get(position));
        } else {
            ((SettingViewHolder)holder).bind((RbtSetting) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        RecyclerView.ViewHolder holder;
        if (itemType == 0) { // header row
            View view = inflater.inflate(R.layout.sub_header_setting_type, parent, false);
            holder = new SettingHeaderViewHolder(this, view);
        } else {
            View view = inflater.inflate(R.layout.item_setting, parent, false);
            holder = new SettingViewHolder(this, view, clickListener);
        }
        return holder;
    }
}
