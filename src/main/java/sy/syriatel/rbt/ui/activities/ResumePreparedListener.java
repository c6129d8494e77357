package sy.syriatel.rbt.ui.activities;

import android.media.MediaPlayer;
import android.os.Build;

import sy.syriatel.rbt.RbtApplication;

/**
 * Prepared callback for resuming. It continues the existing animator instead of creating one.
 */
class ResumePreparedListener implements android.media.MediaPlayer.OnPreparedListener{

    final RbtDetailsActivity activity;

    ResumePreparedListener(RbtDetailsActivity rbtdetailsactivity)
    {
        activity = rbtdetailsactivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer)
    {
        RbtApplication.getInstance().player.setOnCompletionListener(new ResumeCompletionListener(this));
        if(Build.VERSION.SDK_INT >= 11)
        {
            activity.playButton.setVisibility(8);
            activity.stopButton.setVisibility(0);
            if(Build.VERSION.SDK_INT >= 19)
                activity.progressAnimator.resume();
        }
        activity.totalTimeText.setText(activity.formatTime(RbtApplication.getInstance().player.getDuration()));
        RbtApplication.getInstance().player.start();
        // Playback jumps to the saved playbackPosition right after it starts.
        RbtApplication.getInstance().player.seekTo(activity.playbackPosition);
    }
}
