/*
 * Timer tick for the recorder screen: it works out the total recorded time, updates the arc
 * countdown and reposts itself, then stops recording at one minute.
 */
package sy.syriatel.rbt.ui.activities;

import android.os.SystemClock;
import android.util.Log;

class RecorderTimerRunnable implements Runnable {
    final RecorderActivity activity;

    RecorderTimerRunnable(RecorderActivity activity) {
        this.activity = activity;
    }

    public void run() {

        // The elapsed time is the earlier segments (recordedMillis) plus the current one. For
        // example, 20000 + 15500 = 35500 ms gives secs 35 and mins 0.
        activity.currentSegmentMillis = SystemClock.uptimeMillis() - activity.startTimeMillis;
        activity.lastTickMillis = activity.recordedMillis + activity.currentSegmentMillis;

        Log.d("t_updatedTime", String.valueOf(activity.lastTickMillis));
        Log.d("t_timeSwapBuff", String.valueOf(activity.recordedMillis));
        Log.d("t_timeInMilliseconds", String.valueOf(activity.currentSegmentMillis));

        int secs = (int) (activity.lastTickMillis / 1000);
        int mins = secs / 60;
        secs = secs % 60;

        activity.progressValue = secs;
        // The arc counts down from 59: at 35 s it shows 24.
        activity.arcProgress.setProgress(59 - secs);
        // A zero delay reposts the tick straight away through the handler's queue.
        activity.handler.postDelayed(this, 0);
        // Recording is limited to one minute
        if (mins == 1) {
            activity.stopRecording();
            activity.handler.removeCallbacks(activity.timerRunnable);
        }
    }
}
