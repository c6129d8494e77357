/*
 * Writes the start month and day picked in a date dialog to fromMonthDayView, and the year is
 * dropped.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Listener for setting a month and day
 */
class StartMonthDaySetListener implements DatePickerDialog.OnDateSetListener {
    final SelectTimeActivity activity;

    StartMonthDaySetListener(SelectTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The month starts at zero, so month 0 with day 7 becomes "01-07".
        String month = String.format("%02d", monthOfYear + 1);
        String day = String.format("%02d", dayOfMonth);
        String value = month + "-" + day;

        activity.fromMonthDayView.setText(value);
    }
}
