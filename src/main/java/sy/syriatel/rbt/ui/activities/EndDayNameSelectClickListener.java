/*
 * Stores the picked end day in SelectTimeActivity as a two-digit code and shows the picked label
 * in toDayNameView.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

/**
 * Listener for selecting a the day
 */
class EndDayNameSelectClickListener implements DialogInterface.OnClickListener {
    final SelectTimeActivity activity;
    final CharSequence[] sequences;

    EndDayNameSelectClickListener(SelectTimeActivity activity, CharSequence[] sequences) {
        this.activity = activity;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // List positions start at zero, so position 0 becomes "01" and position 9 becomes "10".
        activity.toDayName = String.format("%02d", i + 1);
        activity.toDayNameView.setText(sequences[i]);
    }
}
