/*
 * Attached to a ValueAnimator for one row. On each frame it copies the animated integer into that
 * row's progress bar. It checks the holder's playing flag every time, so a row that has stopped
 * shows 0.
 */
package sy.syriatel.rbt.ui.adapters;

import android.animation.ValueAnimator;
import android.os.Build;

/**
 * Pushes animated values into the holder's bar. While the holder is not playing, the bar stays at
 * 0.
 */
class RbtPlaybackProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final RbtItemHolder holder;

    RbtPlaybackProgressListener(RbtItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // ValueAnimator exists only from Honeycomb on; on older devices the bar is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // use the setProgress method
            int val = (int) animation.getAnimatedValue();
            if (holder.playing) {
                holder.progressBar.setProgress(val);
            }
            else
            {
                holder.progressBar.setProgress(0);
            }
        }

    }
}
