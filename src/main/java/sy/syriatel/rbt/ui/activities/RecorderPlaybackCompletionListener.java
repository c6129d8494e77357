/*
 * Returns the recorder screen to its idle layout after a recording has played to the end.
 */
package sy.syriatel.rbt.ui.activities;

import android.media.MediaPlayer;
import android.view.View;

class RecorderPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final RecorderPlaybackPreparedListener listener;

    RecorderPlaybackCompletionListener(RecorderPlaybackPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Record, play, submit and cost text are shown again, and stop and stop-recording are
        // hidden.
        listener.activity.stopRecordingButton.setVisibility(View.GONE);
        listener.activity.recordButton.setVisibility(View.VISIBLE);
        listener.activity.playButton.setVisibility(View.VISIBLE);
        listener.activity.stopButton.setVisibility(View.GONE);
        listener.activity.submitButton.setVisibility(View.VISIBLE);
        listener.activity.costText.setVisibility(View.VISIBLE);
        // The released player cannot be reused, so the next playback needs a new MediaPlayer.
        listener.activity.mediaPlayer.release();
    }
}
