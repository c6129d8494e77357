/*
 * Holds the views of one artist row and fills them in bind: the name, a network image loaded
 * through the shared Volley image loader, and the artist tag that the click listener reads.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.MediaUrls;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.model.Artist;

class ArtistViewHolder extends RecyclerView.ViewHolder {
    final ArtistAdapter adapter;

    private View rootView;
    private TextView nameView;
    private NetworkImageView imageView;
    private ImageLoader imageLoader;

    public ArtistViewHolder(ArtistAdapter adapter, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        this.rootView = itemView.findViewById(R.id.root);
        this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        this.imageView = (NetworkImageView) itemView.findViewById(R.id.iv_image);

        // The same drawable shows while the image loads and when loading fails.
        imageView.setDefaultImageResId(R.drawable.sign_in_logo);
        imageView.setErrorImageResId(R.drawable.sign_in_logo);

        imageLoader = VolleyManager.getInstance().getImageLoader();
        // Every row shares the adapter's single click listener.
        rootView.setOnClickListener(clickListener);
    }

    public void bind(Artist artist) {
        nameView.setText(artist.getName());

        // Photo URL is built from the artist's photo name by MediaUrls.getPhotoUrl.
        String imageUrl = MediaUrls.getPhotoUrl(artist.getPhotoName());
        imageView.setImageUrl(imageUrl, imageLoader);

        // Rewritten on every bind because holders are recycled; without it, a tap would report the
        // artist this row showed before.
        rootView.setTag(R.string.tag_artist, artist);
    }
}
