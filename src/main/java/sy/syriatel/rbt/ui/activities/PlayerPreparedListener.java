/*
 * Starts the shared application player once it has prepared and brings the details screen in line
 * with it. It installs the completion listener and swaps the play button for the stop button. From
 * Honeycomb on it also builds a linear progress animator from 0 to the bar's max over the track's
 * duration, with AnimUpdateListener pushing each value into the bar. The animator is kept on the
 * activity, where SeekChangeListener and ResumePreparedListener act on it.
 */
package sy.syriatel.rbt.ui.activities;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

import sy.syriatel.rbt.RbtApplication;

class PlayerPreparedListener implements android.media.MediaPlayer.OnPreparedListener{

    final RbtDetailsActivity activity;

    PlayerPreparedListener(RbtDetailsActivity rbtdetailsactivity)
    {
        activity = rbtdetailsactivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer)
    {
        RbtApplication.getInstance().player.setOnCompletionListener(new PlayerCompletionListener(this));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            activity.playButton.setVisibility(View.GONE);
            activity.stopButton.setVisibility(View.VISIBLE);
            // With a bar max of 100 and a 30000 ms track, the bar gains one step every 300 ms.
            activity.progressAnimator = ValueAnimator.ofInt(0, activity.progressBar.getMax());
            activity.progressAnimator.setDuration(RbtApplication.getInstance().player.getDuration());
            // Linear, so the bar shows the played share (the default interpolator ran ahead of it).
            activity.progressAnimator.setInterpolator(new LinearInterpolator());
            activity.progressAnimator.addUpdateListener(new AnimUpdateListener(this));
            activity.progressAnimator.start();
        }
        activity.totalTimeText.setText(activity.formatTime(RbtApplication.getInstance().player.getDuration()));
        // Playback starts only after the labels and animator are set up.
        RbtApplication.getInstance().player.start();
    }
}
