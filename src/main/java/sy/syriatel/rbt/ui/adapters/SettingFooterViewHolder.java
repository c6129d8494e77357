/*
 * Wraps the progress footer view for the setting archive; nothing is bound.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SettingFooterViewHolder extends RecyclerView.ViewHolder {
    public SettingFooterViewHolder(View view) {
        super(view);
    }
}
