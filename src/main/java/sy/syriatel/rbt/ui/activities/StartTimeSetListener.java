package sy.syriatel.rbt.ui.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Listener for setting the time for a particular dialog
 */
class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SelectTimeActivity activity;

    StartTimeSetListener(SelectTimeActivity activity) {
        this.activity = activity;
    }

    /**
     * Both parts are zero-padded, so 9 and 5 give "09:05". The value goes to fromTimeView.
     */
    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        String time = String.format("%02d", hour) + ":" + String.format("%02d", minute);
        activity.fromTimeView.setText(time);
    }
}
