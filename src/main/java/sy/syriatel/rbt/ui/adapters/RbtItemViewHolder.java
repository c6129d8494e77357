/*
 * Holds one tone row on the home list, showing the title, singer, price and the singer's photo,
 * which is loaded over the network. The row root and the overflow icon share the adapter's click
 * listener. bind stores the tone in view tags, plus the row position on the icon, for
 * HomeClickListener to read.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.Map;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.MediaUrls;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.model.RbtDetails;

class RbtItemViewHolder extends RecyclerView.ViewHolder {
    final HomeAdapter adapter;
    View root;
    View overflowButton;
    NetworkImageView imageView;
    TextView titleView;
    TextView artistView;

    public RbtItemViewHolder(HomeAdapter adapter, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        root = itemView.findViewById(R.id.root);
        overflowButton = itemView.findViewById(R.id.iv_overflow);
        imageView = (NetworkImageView) itemView.findViewById(R.id.iv_image);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        artistView = (TextView) itemView.findViewById(R.id.tv_artist);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);

        root.setOnClickListener(clickListener);
        overflowButton.setOnClickListener(clickListener);
        // The logo shows while a photo loads and when loading fails.
        imageView.setDefaultImageResId(R.drawable.sign_in_logo);
        imageView.setErrorImageResId(R.drawable.sign_in_logo);
        // Each holder fetches the ImageLoader from VolleyManager once and reuses it for every
        // bind.
        imageLoader = VolleyManager.getInstance().getImageLoader();
    }

    ImageLoader imageLoader;
    TextView priceView;

    public void bind(RbtDetails rbt, int position) {
        titleView.setText(rbt.getTitle());
        artistView.setText(rbt.getSingerName());
        priceView.setText(String.valueOf(rbt.getPrice()));

        // The photo name is looked up by singer name in the application's map, then turned into a
        // URL by MediaUrls.
        Map extras = RbtApplication.getInstance().getSingerPhotos();
        String image = MediaUrls.getPhotoUrl((String) extras.get(rbt.getSingerName()));
        imageView.setImageUrl(image, imageLoader);

        root.setTag(R.string.tag_rbt_info, rbt);
        overflowButton.setTag(R.string.tag_rbt_info, rbt);
        // The int position is boxed here, and HomeClickListener unboxes it and passes it to
        // onHomeDownload.
        overflowButton.setTag(R.string.tag_position, position);
    }
}
