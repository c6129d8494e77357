/*
 * Shows the start day picked from a list in SelectTimeActivity's fromDayView. Only the label text
 * is stored, with no day code.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

import sy.syriatel.rbt.R;

/**
 * Listener for selecting a the day
 */
class StartDaySelectClickListener implements DialogInterface.OnClickListener {
    final SelectTimeActivity activity;
    final CharSequence[] sequences;

    StartDaySelectClickListener(SelectTimeActivity activity, CharSequence[] sequences) {
        this.activity = activity;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The label at the clicked position is inserted into the txt_selected_day string.
        activity.fromDayView.setText(activity.getString(R.string.txt_selected_day,
                sequences[i]
        ));
    }
}
