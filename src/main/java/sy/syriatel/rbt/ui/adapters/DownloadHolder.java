/*
 * Binds one archive entry to its row: the title as given, the time shortened by CommonUtils, and
 * the price placed into the txt_price string. The adapter is kept only to reach its context for
 * that string.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.ArchiveItem;
import sy.syriatel.rbt.util.CommonUtils;

class DownloadHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private TextView timeView;
    private TextView priceView;
    final ArchiveAdapter adapter;

    public DownloadHolder(ArchiveAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        nameView = (TextView) itemView.findViewById(R.id.tv_rbt_name);
        timeView = (TextView) itemView.findViewById(R.id.tv_download_time);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
    }

    public void bind(ArchiveItem e)
    {
        nameView.setText(e.getTitle());
        timeView.setText(CommonUtils.shortenDateTime(e.getTime()));
        // The price is passed as the format argument of R.string.txt_price, so the wording around
        // the number comes from the string resource.
        priceView.setText(adapter.context.getString(R.string.txt_price, e.getPrice()));
    }
}
