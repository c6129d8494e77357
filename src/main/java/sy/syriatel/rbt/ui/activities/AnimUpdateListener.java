/*
 * Keeps the details screen in step with playback on each animation frame. It moves the progress
 * bar to the animator's current value and refreshes the elapsed-time label from the shared
 * application player's position. It reaches the activity through the PlayerPreparedListener it is
 * built with.
 */
package sy.syriatel.rbt.ui.activities;

import android.animation.ValueAnimator;
import android.os.Build;

import sy.syriatel.rbt.RbtApplication;

class AnimUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener{

    final PlayerPreparedListener preparedListener;

    AnimUpdateListener(PlayerPreparedListener playerpreparedlistener)
    {
        preparedListener = playerpreparedlistener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // The cast holds because PlayerPreparedListener builds this animator with
            // ValueAnimator.ofInt.
            int p = ((Integer)valueanimator.getAnimatedValue()).intValue();
            preparedListener.activity.progressBar.setProgress(p);
            preparedListener.activity.currentTimeText.setText(preparedListener.activity.formatTime(RbtApplication.getInstance().player.getCurrentPosition()));
        }
    }
}
