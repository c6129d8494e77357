/*
 * Shows the end day picked from a list in SelectTimeActivity's toDayView. Unlike the day-name
 * listener, it stores no code, only the label text.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

import sy.syriatel.rbt.R;

/**
 * Listener for selecting a the day
 */
class EndDaySelectClickListener implements DialogInterface.OnClickListener {
    final SelectTimeActivity activity;
    final CharSequence[] sequences;

    EndDaySelectClickListener(SelectTimeActivity activity, CharSequence[] sequences) {
        this.activity = activity;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The label at the clicked position is inserted into the txt_selected_day string.
        activity.toDayView.setText(activity.getString(R.string.txt_selected_day,
                sequences[i]
        ));
    }
}
