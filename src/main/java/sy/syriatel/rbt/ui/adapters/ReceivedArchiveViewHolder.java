/*
 * Fills one received-archive row from a ReceivedArchive: tone name, shortened accepting time and
 * presenter.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.ReceivedArchive;
import sy.syriatel.rbt.util.CommonUtils;

class ReceivedArchiveViewHolder extends RecyclerView.ViewHolder {
    final ReceivedArchiveAdapter adapter;

    private TextView nameView;
    private TextView timeView;
    private TextView presenterView;

    public ReceivedArchiveViewHolder(ReceivedArchiveAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.nameView = (TextView) itemView.findViewById(R.id.tv_rbt_name);
        this.timeView = (TextView) itemView.findViewById(R.id.tv_accepting_time);
        this.presenterView = (TextView) itemView.findViewById(R.id.tv_presenter);
    }

    /**
     * All three fields are set on every call, so a recycled holder keeps nothing from its previous
     * row; the time is shortened the same way as in the gifted archive.
     */
    public void bind(ReceivedArchive receivedArchive) {
        nameView.setText(receivedArchive.getName());
        timeView.setText(CommonUtils.shortenDateTime(receivedArchive.getTime()));
        presenterView.setText(receivedArchive.getPresenter());
    }
}
