/*
 * Fills one selectable tone row: a circular image found through the singer's photo code, plus
 * title, singer, expiry date, price and checkbox state. It tags both the root and the checkbox
 * with the RbtDetails so the shared click listener can find it.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.MediaUrls;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.ui.widgets.CircularImageView;
import sy.syriatel.rbt.util.CommonUtils;

class SelectableViewHolder extends RecyclerView.ViewHolder {
    final SelectableRbtAdapter adapter;

    private View rootView;
    private CircularImageView imageView;
    private TextView titleView;
    private TextView artistView;
    private CheckBox checkBox;
    private TextView expiryView;
    private TextView priceView;
    private ImageLoader imageLoader;

    public SelectableViewHolder(SelectableRbtAdapter adapter, View itemView,
                                View.OnClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        this.rootView = itemView.findViewById(R.id.root);
        this.imageView = (CircularImageView) itemView.findViewById(R.id.iv_image);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        this.artistView = (TextView) itemView.findViewById(R.id.tv_artist);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_selected);
        this.expiryView = (TextView) itemView.findViewById(R.id.tv_expiry_date);
        this.priceView = (TextView) itemView.findViewById(R.id.tv_price);

        imageView.setDefaultImageResId(R.drawable.sign_in_logo);
        imageView.setErrorImageResId(R.drawable.sign_in_logo);

        imageLoader = VolleyManager.getInstance().getImageLoader();
        // Both views share the adapter's listener, which acts only on the checkbox id.
        rootView.setOnClickListener(clickListener);
        checkBox.setOnClickListener(clickListener);
    }

    public void bind(RbtDetails rbtDetails, boolean selected) {
        // The photo code comes from the application-wide singer photos map, keyed by singer name,
        // not from the tone itself.
        String imageCode = (String) RbtApplication.getInstance().getSingerPhotos().get(rbtDetails.getSingerName());
        String imageUrl = MediaUrls.getPhotoUrl(imageCode);
        imageView.setImageUrl(imageUrl, imageLoader);

        titleView.setText(rbtDetails.getTitle());
        artistView.setText(rbtDetails.getSingerName());
        expiryView.setText(CommonUtils.formatDateMinutes(rbtDetails.getExpiryDate()));
        // The price is cast to int before formatting, so a price of 150.75 would show as 150.
        priceView.setText(adapter.context.getString(R.string.txt_price, (int) rbtDetails.getPrice()));
        // Must be set on every bind; otherwise a recycled holder would keep the checkbox state of
        // the row it showed before.
        checkBox.setChecked(selected);

        rootView.setTag(R.string.tag_rbt_info, rbtDetails);
        // The checkbox tag is what SelectableClickListener reads to know which tone to toggle.
        checkBox.setTag(R.string.tag_rbt_info, rbtDetails);
    }
}
