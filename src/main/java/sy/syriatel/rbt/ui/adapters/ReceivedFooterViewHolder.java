/*
 * Wraps the progress footer view for the received archive; nothing is bound.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ReceivedFooterViewHolder extends RecyclerView.ViewHolder {
    public ReceivedFooterViewHolder(View view) {
        super(view);
    }
}
