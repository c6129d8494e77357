/*
 * Prepared handler for resuming a track. It installs the resume completion listener and swaps play
 * for stop. On KitKat and later it resumes the existing progress animator, since
 * ValueAnimator.resume first appears in API 19, so progressAnimator must already exist. It then
 * starts the shared player.
 */
package sy.syriatel.rbt.ui.activities;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import sy.syriatel.rbt.RbtApplication;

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
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            activity.playButton.setVisibility(View.GONE);
            activity.stopButton.setVisibility(View.VISIBLE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                activity.progressAnimator.resume();
        }
        activity.totalTimeText.setText(activity.formatTime(RbtApplication.getInstance().player.getDuration()));
        RbtApplication.getInstance().player.start();
        // Seeking after start moves playback from the track's start to the saved position in
        // milliseconds.
        RbtApplication.getInstance().player.seekTo(activity.playbackPosition);
    }
}
