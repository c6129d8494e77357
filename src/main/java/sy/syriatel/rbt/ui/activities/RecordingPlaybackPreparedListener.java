/*
 * Starts playback of a prepared recording on the recording screen and drives its time display.
 */
package sy.syriatel.rbt.ui.activities;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import sy.syriatel.rbt.util.MediaUtils;

class RecordingPlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final RecordingActivity activity;

    RecordingPlaybackPreparedListener(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The completion listener is set before start so that the end of playback can reset the
        // buttons and cancel the animator.
        activity.mediaPlayer.setOnCompletionListener(new RecordingPlaybackCompletionListener(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.playButton.setVisibility(View.GONE);
            activity.stopButton.setVisibility(View.VISIBLE);
            activity.currentTimeText.setText(MediaUtils.formatDuration(activity.mediaPlayer.getCurrentPosition()));
            // The animator runs from 0 to the seek bar maximum over the track's duration. Each
            // frame calls RecordingProgressUpdateListener, which rereads the player position.
            activity.progressAnimator = ValueAnimator.ofInt(0, activity.seekBar.getMax());
            activity.progressAnimator.setDuration(activity.mediaPlayer.getDuration());
            activity.progressAnimator.addUpdateListener(new RecordingProgressUpdateListener(this));
            activity.progressAnimator.start();
        }
        // The total time is set on every version; only the running time depends on Honeycomb or
        // later.
        activity.totalTimeText.setText(MediaUtils.formatDuration(activity.mediaPlayer.getDuration()));
        activity.mediaPlayer.start();
    }
}
