/*
 * Binds one tone row in RbtAdapter (round cover, title, artist) and drives its preview progress
 * bar. The adapter owns the one progressAnimator: startProgress replaces it, resetProgress cancels
 * it only when this holder is currentHolder, and RbtPlaybackProgressListener carries each frame to
 * the bar. bind uses the adapter's playingPosition match and the shared player's state to choose
 * between the two. It tags the play or stop button with the tone and this holder for
 * RbtClickListener.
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

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.ui.widgets.CircularImageView;

class RbtItemHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private CircularImageView coverImage;
    private TextView titleView;
    private TextView artistView;
    private ImageButton playButton;
    private ImageButton stopButton;
    /**
     * Left package-visible so the progress listener can set the bar's progress.
     */
    ProgressBar progressBar;
    private ImageLoader imageLoader;
    /**
     * True while this row's bar should follow the adapter's animator.
     */
    boolean playing;
    final RbtAdapter adapter;

    /**
     * The same click listener is set on root, play and stop; it branches on view id and reads the
     * tags written in bind.
     */
    public RbtItemHolder(RbtAdapter adapter, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView.findViewById(R.id.root);
        coverImage = (CircularImageView) itemView.findViewById(R.id.iv_image);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        artistView = (TextView) itemView.findViewById(R.id.tv_artist);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb_progress);
        playButton = (ImageButton) itemView.findViewById(R.id.btn_play);
        stopButton = (ImageButton) itemView.findViewById(R.id.btn_stop);

        // Placeholder and error image are the same drawable, so a loading or failed cover looks
        // the same.
        coverImage.setDefaultImageResId(R.drawable.sign_in_logo);
        coverImage.setErrorImageResId(R.drawable.sign_in_logo);
        imageLoader = VolleyManager.getInstance().getImageLoader();

        rootView.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
    }

    /**
     * The buttons switch on every API level, while the flag, animator and bar are handled only on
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
            if (adapter.currentHolder == this && adapter.progressAnimator != null && adapter.progressAnimator.isRunning())
            {
                adapter.progressAnimator.cancel();
            }
            progressBar.clearAnimation();
            progressBar.setProgress(0);
        }
    }

    /**
     * from is in bar units (0 to getMax()) and duration in milliseconds; for example, from 25 with
     * max 100 and duration 22500 moves the bar 25 to 100 over 22.5 seconds.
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
            if (adapter.progressAnimator != null && adapter.progressAnimator.isRunning())
            {
                adapter.progressAnimator.cancel();
            }
            // The animator is stored on the adapter, so at most one row's bar animates at a time.
            adapter.progressAnimator = ValueAnimator.ofInt(from, progressBar.getMax());
            adapter.progressAnimator.setDuration(duration);
            adapter.progressAnimator.addUpdateListener(new RbtPlaybackProgressListener(this));
            adapter.progressAnimator.start();
        }

    }

    public void bind(RbtDetails rbt, boolean showPlaying)
    {
        // The cover URL is taken from getPhotoUrl.
        final String url = rbt.getPhotoUrl();
        coverImage.setImageUrl(url, imageLoader);
        titleView.setText(rbt.getTitle());
        artistView.setText(rbt.getSingerName());

        // A player still preparing has no duration yet; the prepared listener starts the bar then,
        // on the holder that shows the row now, which stop and completion also reset.
        playing = showPlaying && RbtApplication.getInstance().player.isPlaying();
        if (showPlaying)
        {
            adapter.currentHolder = this;
            // The static selectedHolder also moves to this holder, so a recycled view now showing
            // the playing row is the one stop and the next play reset.
            RbtAdapter.selectedHolder = this;
        }

        if (playing)
        {
            // Example: at 7500 ms of a 30000 ms clip with bar max 100, from is 7500*100/30000 = 25
            // and the animation lasts the remaining 22500 ms.
            startProgress(RbtApplication.getInstance().player.getCurrentPosition()*progressBar.getMax()/ RbtApplication.getInstance().player.getDuration(),RbtApplication.getInstance().player.getDuration()- RbtApplication.getInstance().player.getCurrentPosition() );
            // The keyed setTag and the plain setTag fill separate slots, so the button keeps both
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

        // The root carries only the tone, which a row tap passes to onRbtSelected.
        rootView.setTag(R.string.tag_rbt_info, rbt);

    }
}
