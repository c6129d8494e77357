/*
 * Fills one gifted-archive row from a ChartRow: tone name, shortened time, destination and price.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.ChartRow;
import sy.syriatel.rbt.util.CommonUtils;

class GiftedArchiveViewHolder extends RecyclerView.ViewHolder {
    /**
     * Gives bind access to the adapter's context for the price string.
     */
    final GiftedArchiveAdapter adapter;

    private TextView nameView;
    private TextView timeView;
    private TextView presentedView;
    private TextView priceView;

    public GiftedArchiveViewHolder(GiftedArchiveAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.nameView = (TextView) itemView.findViewById(R.id.tv_rbt_name);
        this.timeView = (TextView) itemView.findViewById(R.id.tv_presenting_time);
        this.presentedView = (TextView) itemView.findViewById(R.id.tv_presented);
        this.priceView = (TextView) itemView.findViewById(R.id.tv_price);
    }

    /**
     * Sets every field on each call, so a recycled holder keeps nothing from its previous row.
     */
    public void bind(ChartRow chartRow) {
        nameView.setText(chartRow.getName());
        timeView.setText(CommonUtils.shortenDateTime(chartRow.getTime()));
        presentedView.setText(chartRow.getDestination());
        // The price is the format argument of the txt_price resource, so the text around it comes
        // from that resource.
        priceView.setText(adapter.context.getString(R.string.txt_price, chartRow.getPrice()));
    }
}
