/*
 * Updates the current-time text from the player's position on each frame of the playback animator.
 */
package sy.syriatel.rbt.ui.activities;

import android.animation.ValueAnimator;
import android.os.Build;

import sy.syriatel.rbt.util.MediaUtils;

class RecordingProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RecordingPlaybackPreparedListener listener;

    RecordingProgressUpdateListener(RecordingPlaybackPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The version check matches the one that creates the animator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            listener.activity.currentTimeText.setText(MediaUtils.formatDuration(listener.activity.mediaPlayer.getCurrentPosition()));
        }
    }
}
