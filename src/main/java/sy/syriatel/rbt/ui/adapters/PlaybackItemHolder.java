/*
 * Binds one tone row (cover, title, artist, expiry, price) and animates its progress bar while
 * that tone previews on the application's shared player. The adapter holds the one ValueAnimator
 * and the currentHolder reference. startProgress replaces that animator, resetProgress cancels it
 * only from the current holder, and ItemProgressListener reads the playing flag on each frame.
 * bind chooses between the two from the player's state and tags the play or stop button with the
 * tone and this holder for the shared click listener.
 */
package sy.syriatel.rbt.ui.adapters;

import android.animation.ValueAnimator;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.MediaUrls;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.util.CommonUtils;

class PlaybackItemHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private NetworkImageView coverImage;
    private TextView titleView;
    private TextView artistView;
    private TextView priceView;
    private TextView expiryView;
    private ImageButton playButton;
    private ImageButton stopButton;
    /**
     * Left package-visible so ItemProgressListener can set the bar's progress.
     */
    ProgressBar progressBar;
    private ImageLoader imageLoader;
    /**
     * True while this row's bar should follow the animator; ItemProgressListener checks it on
     * every frame.
     */
    boolean playing;
    final MyRbtAdapter adapter;

    /**
     * One click listener serves the root, play and stop views and tells them apart by view id; the
     * tags set in bind carry the data.
     */
    public PlaybackItemHolder(MyRbtAdapter adapter, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView.findViewById(R.id.root);
        coverImage = (NetworkImageView) itemView.findViewById(R.id.iv_image);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        artistView = (TextView) itemView.findViewById(R.id.tv_artist);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_progress);
        playButton = (ImageButton) itemView.findViewById(R.id.btn_play);
        stopButton = (ImageButton) itemView.findViewById(R.id.btn_stop);
        expiryView = (TextView) itemView.findViewById(R.id.tv_expiry_date);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);

        // Placeholder and error image are the same drawable, so a row whose photo is loading or
        // failed looks alike.
        coverImage.setDefaultImageResId(R.drawable.sign_in_logo);
        coverImage.setErrorImageResId(R.drawable.sign_in_logo);
        imageLoader = VolleyManager.getInstance().getImageLoader();

        rootView.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
    }

    /**
     * Shows play instead of stop on any API level, but touches the flag, animator and bar only on
     * Honeycomb and later, where ValueAnimator exists.
     */
    public void resetProgress()
    {
        stopButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            playing = false;
            stopButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            // Cancels the adapter's animator only from the row it drives, so binding another row
            // leaves a running preview's bar going.
            if (adapter.currentHolder == this && adapter.animator != null && adapter.animator.isRunning())
            {
                adapter.animator.cancel();
            }
            progressBar.clearAnimation();
            progressBar.setProgress(0);
        }
    }

    /**
     * from is in bar units (0 to getMax()) and duration in milliseconds; for example, with max
     * 100, from 50 and duration 15000 the bar runs from 50 to 100 over 15 seconds.
     */
    public void startProgress(int from, int duration)
    {
        playButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            playing = true;
            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);

            // An animator already running is cancelled first, so two never drive one bar.
            if (adapter.animator != null && adapter.animator.isRunning())
            {
                adapter.animator.cancel();
            }
            // The animator lives on the adapter rather than the holder, so at most one preview bar
            // animates across all rows.
            adapter.animator = ValueAnimator.ofInt(from, progressBar.getMax());
            adapter.animator.setDuration(duration);
            adapter.animator.addUpdateListener(new ItemProgressListener(this));
            adapter.animator.start();

        }

    }

    public void bind(RbtDetails rbt, boolean showPlaying)
    {
        // The singer name is the key into the application's singer-photo map, and the value found
        // there is turned into a URL by MediaUrls.getPhotoUrl.
        final String url = MediaUrls.getPhotoUrl((String) RbtApplication.getInstance().getSingerPhotos().get(rbt.getSingerName()));
        coverImage.setImageUrl(url, imageLoader);
        titleView.setText(rbt.getTitle());
        artistView.setText(rbt.getSingerName());
        expiryView.setText(CommonUtils.formatDateMinutes(rbt.getExpiryDate()));
        // The price is cast to int before it fills the txt_price format.
        priceView.setText(adapter.context.getString(R.string.txt_price, (int) rbt.getPrice()));

        // A player still preparing has no duration yet; the prepared listener starts the bar then,
        // on the holder that shows the row now, which stop and completion also reset.
        playing = showPlaying && RbtApplication.getInstance().player.isPlaying();
        if (showPlaying)
        {
            adapter.currentHolder = this;
        }

        if (playing)
        {
            // Example: at 15000 ms of a 30000 ms clip with bar max 100, from is 15000*100/30000 =
            // 50 and the remaining time is 15000 ms; multiplying before dividing keeps integer
            // precision.
            startProgress(RbtApplication.getInstance().player.getCurrentPosition()*progressBar.getMax()/RbtApplication.getInstance().player.getDuration(),RbtApplication.getInstance().player.getDuration()-RbtApplication.getInstance().player.getCurrentPosition() );
            // The keyed setTag and the plain setTag use separate slots, so the button carries both
            // the tone and this holder.
            stopButton.setTag(R.string.tag_rbt_info, rbt);
            stopButton.setTag(this);

        }
        else
        {
            resetProgress();
            playButton.setTag(R.string.tag_rbt_info, rbt);
            playButton.setTag(this);
        }

        // The root gets only the tone, which is all a row tap needs.
        rootView.setTag(R.string.tag_rbt_info, rbt);

    }
}
