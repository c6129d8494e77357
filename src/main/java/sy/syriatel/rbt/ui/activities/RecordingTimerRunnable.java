/*
 * Timer tick for the recording screen: it shows the elapsed time as mm:ss, reposts itself, and
 * stops recording once a full minute is reached.
 */
package sy.syriatel.rbt.ui.activities;

import android.os.SystemClock;

import java.io.IOException;

class RecordingTimerRunnable implements Runnable {
    final RecordingActivity activity;

    RecordingTimerRunnable(RecordingActivity activity) {
        this.activity = activity;
    }

    public void run() {

        activity.segmentMillis = SystemClock.uptimeMillis() - activity.startTimeMillis;
        // Example: totalMillis 30000 plus segmentMillis 35300 gives 65300 ms, so secs 65, mins 1,
        // secs 5.
        activity.elapsedMillis = activity.totalMillis + activity.segmentMillis;

        int secs = (int) (activity.elapsedMillis / 1000);
        int mins = secs / 60;
        secs = secs % 60;

        // Each part is padded to two digits, so 65300 ms shows "01:05".
        activity.currentTimeText.setText(String.format("%02d", mins) + ":" + String.format("%02d", secs));

        activity.handler.postDelayed(this, 0);
        // Recording is limited to one minute
        if (mins == 1) {
            try {
                // An IOException from stopping is only printed.
                activity.stopRecording();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
