/*
 * Holds the views of one DIY row. Each bind fills in the title and status label and tags the root
 * with the item. The tag lets the shared DiyClickListener report which item was tapped, even after
 * the row has been recycled.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.model.DiyItem;
import sy.syriatel.rbt.util.RbtFormats;

class DiyViewHolder extends RecyclerView.ViewHolder {
    final DiyAdapter adapter;

    private View rootView;
    private NetworkImageView imageView;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView statusView;

    private ImageLoader imageLoader;


    public DiyViewHolder(DiyAdapter adapter, View itemView, View.OnClickListener listener) {
        super(itemView);
        this.adapter = adapter;

        rootView = itemView.findViewById(R.id.root);
        imageView = (NetworkImageView) itemView.findViewById(R.id.iv_image);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_progress);
        statusView = (TextView) itemView.findViewById(R.id.tv_status);


        // Image loading
        imageView.setDefaultImageResId(R.drawable.sign_in_logo);
        imageView.setErrorImageResId(R.drawable.sign_in_logo);

        imageLoader = VolleyManager.getInstance().getImageLoader();

        rootView.setOnClickListener(listener);

    }


    public void bind(DiyItem item, boolean isSelected) {

        titleView.setText(item.getName());

        // The raw status is turned into display text by RbtFormats, using the adapter's context to
        // reach resources.
        statusView.setText(RbtFormats.getStatusLabel(adapter.context, item.getStatus()));

        rootView.setTag(R.string.tag_diy_info, item);

    }

}
