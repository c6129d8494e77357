package sy.syriatel.rbt.ui.activities;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Restores the idle controls when playback ends.
 */
class RecordingPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final RecordingPlaybackPreparedListener preparedListener;

    RecordingPlaybackCompletionListener(RecordingPlaybackPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        preparedListener.activity.stopRecordingButton.setVisibility(View.GONE);
        preparedListener.activity.recordButton.setVisibility(View.VISIBLE);
        preparedListener.activity.playButton.setVisibility(View.VISIBLE);
        preparedListener.activity.stopButton.setVisibility(View.GONE);
        preparedListener.activity.submitButton.setVisibility(View.VISIBLE);
        // The time display reads the player on each frame, so it stops before the player is
        // released. After release, this MediaPlayer cannot be used again, so the next playback
        // needs a new instance.
        if (preparedListener.activity.progressAnimator != null)
            preparedListener.activity.progressAnimator.cancel();
        preparedListener.activity.mediaPlayer.release();
    }
}
