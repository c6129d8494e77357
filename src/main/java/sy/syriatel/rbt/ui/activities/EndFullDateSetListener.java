/*
 * Writes the end date picked in a date dialog to toDateView as year-month-day text.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Listener to set the date when a full date is entered
 */
class EndFullDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SelectTimeActivity activity;

    EndFullDateSetListener(SelectTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The picker's month starts at zero, so adding one and padding turns year Y, month 0 and
        // day 5 into "Y-01-05".
        String month = String.format("%02d", monthOfYear + 1);
        String day = String.format("%02d", dayOfMonth);
        String value = year + "-" + month + "-" + day;

        activity.toDateView.setText(value);
    }
}
