/*
 * Writes the month and day picked in a date dialog to toMonthDayView, and the year is ignored.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Listener for setting a month and day
 */
class EndMonthDaySetListener implements DatePickerDialog.OnDateSetListener {
    final SelectTimeActivity activity;

    EndMonthDaySetListener(SelectTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The month starts at zero, so month 2 with day 9 becomes "03-09".
        String month = String.format("%02d", monthOfYear + 1);
        String day = String.format("%02d", dayOfMonth);
        String value = month + "-" + day;

        activity.toMonthDayView.setText(value);
    }
}
