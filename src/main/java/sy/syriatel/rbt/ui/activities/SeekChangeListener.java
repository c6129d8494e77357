/*
 * Turns the user's drags on the progress bar into seeks of the shared player and the progress
 * animator.
 */
package sy.syriatel.rbt.ui.activities;

import android.os.Build;
import android.widget.SeekBar;

import sy.syriatel.rbt.RbtApplication;

class SeekChangeListener implements android.widget.SeekBar.OnSeekBarChangeListener{

    final RbtDetailsActivity activity;

    SeekChangeListener(RbtDetailsActivity rbtdetailsactivity)
    {
        activity = rbtdetailsactivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        // Only user-driven changes act; setProgress calls made by the animator also reach this
        // callback and are ignored.
        if(fromUser)
            if(RbtApplication.getInstance().player.isPlaying())
            {
                // Progress is taken as hundredths of the track. At 40 on a 30000 ms track, the
                // player seeks to 30000 * 40 / 100 = 12000 ms, and the animator's play time
                // becomes 30000 / 100 * 40 = 12000 ms.
                RbtApplication.getInstance().player.seekTo(RbtApplication.getInstance().player.getDuration() * progress / 100);
                activity.progressBar.setProgress(progress);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    activity.progressAnimator.setCurrentPlayTime(RbtApplication.getInstance().player.getDuration() / 100 * progress);
            } else
            {
                // With nothing playing, a drag snaps the bar back to 0.
                activity.progressBar.setProgress(0);
            }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
