package sy.syriatel.rbt.ui.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Listener for setting the time for a particular dialog
 */
class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SelectTimeActivity activity;

     EndTimeSetListener(SelectTimeActivity activity) {
        this.activity = activity;
    }

    /**
     * The time is zero-padded to HH:mm, so 14 and 3 give "14:03". It is written to toTimeView.
     */
    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        String time = String.format("%02d", hour) + ":"
                + String.format("%02d", minute);

        activity.toTimeView.setText(time);
    }
}
