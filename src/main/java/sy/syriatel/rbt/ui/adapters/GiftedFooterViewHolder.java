/*
 * Wraps the progress footer view; it has nothing to bind.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class GiftedFooterViewHolder extends RecyclerView.ViewHolder {
    public GiftedFooterViewHolder(View view) {
        super(view);
    }
}
