/*
 * Shows a PhoneNumber's number as a section header in the setting list; the tv_type view holds the
 * number text.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.PhoneNumber;

class SettingHeaderViewHolder extends RecyclerView.ViewHolder {
    final SettingAdapter adapter;

    TextView typeView;

    public SettingHeaderViewHolder(SettingAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.typeView = (TextView) view.findViewById(R.id.tv_type);
    }

    /**
     * Called for every position whose item is not an RbtSetting.
     */
    public void bind(PhoneNumber phoneNumber) {
        typeView.setText(phoneNumber.getNumber());
    }
}
