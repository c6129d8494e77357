/*
 * Binds one tone search result: title, artist, the raw price and the singer's photo. It then tags
 * the root and overflow button with the tone, and the overflow button also with its position, for
 * SearchClickListener and the popup menu.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.MediaUrls;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.model.RbtDetails;

class SearchItemHolder extends RecyclerView.ViewHolder {
    View rootView;
    NetworkImageView coverImage;
    TextView titleView;
    TextView artistView;
    TextView priceView;
    View overflowButton;
    ImageLoader imageLoader;
    final SearchAdapter adapter;

    /**
     * The shared click listener is set on the root and the overflow button and tells them apart by
     * view id.
     */
    public SearchItemHolder(SearchAdapter adapter, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView.findViewById(R.id.root);
        overflowButton = itemView.findViewById(R.id.iv_overflow);
        coverImage = (NetworkImageView) itemView.findViewById(R.id.iv_image);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        artistView = (TextView) itemView.findViewById(R.id.tv_artist);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);

        rootView.setOnClickListener(clickListener);
        overflowButton.setOnClickListener(clickListener);
        coverImage.setDefaultImageResId(R.drawable.sign_in_logo);
        coverImage.setErrorImageResId(R.drawable.sign_in_logo);

        imageLoader = VolleyManager.getInstance().getImageLoader();
    }

    public void bind(RbtDetails rbt, int position)
    {
        titleView.setText(rbt.getTitle());
        artistView.setText(rbt.getSingerName());
        // The price is shown as its plain string value, with no format resource around it.
        priceView.setText(String.valueOf(rbt.getPrice()));
        // The singer name is the key into the application's singer-photo map, and MediaUrls turns
        // the value found there into the image URL.
        String url = MediaUrls.getPhotoUrl((String) RbtApplication.getInstance().getSingerPhotos().get(rbt.getSingerName()));
        coverImage.setImageUrl(url, imageLoader);

        rootView.setTag(R.string.tag_rbt_info, rbt);
        overflowButton.setTag(R.string.tag_rbt_info, rbt);
        // The position is the one passed at bind time; the overflow menu passes it to
        // onRbtDownload.
        overflowButton.setTag(R.string.tag_position, position);
    }
}
