/*
 * Starts playback of a prepared recording on the recorder screen.
 */
package sy.syriatel.rbt.ui.activities;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

class RecorderPlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final RecorderActivity activity;

    RecorderPlaybackPreparedListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The completion listener is set before start so the end of playback restores the layout.
        activity.mediaPlayer.setOnCompletionListener(new RecorderPlaybackCompletionListener(this));
        // The play/stop swap only happens on Honeycomb or later; playback starts on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.playButton.setVisibility(View.GONE);
            activity.stopButton.setVisibility(View.VISIBLE);
        }
        activity.mediaPlayer.start();
    }
}
