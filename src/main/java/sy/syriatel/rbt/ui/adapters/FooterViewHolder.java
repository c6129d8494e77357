/*
 * Wraps the footer row view unchanged; nothing is ever bound to it, so it shows only what its
 * layout holds.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }

}
