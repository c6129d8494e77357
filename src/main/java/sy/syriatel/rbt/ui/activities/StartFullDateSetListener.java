/*
 * Writes the start date picked in a date dialog to fromDateView as year-month-day text.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Listener to set the date when a full date is entered
 */
class StartFullDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SelectTimeActivity activity;

    StartFullDateSetListener(SelectTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The picker's month starts at zero, so year Y, month 11 and day 3 become "Y-12-03".
        String month = String.format("%02d", monthOfYear + 1);
        String day = String.format("%02d", dayOfMonth);
        String value = year + "-" + month + "-" + day;

        activity.fromDateView.setText(value);
    }
}
