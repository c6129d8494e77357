/*
 * Handles a tap in the start-day list dialog. It writes both the day code and the shown label
 * straight into SelectTimeActivity's fromDayName and fromDayNameView fields.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

/**
 * Listener for selecting a the day
 */
class StartDayNameSelectClickListener implements DialogInterface.OnClickListener {
    final SelectTimeActivity activity;
    /**
     * The labels the dialog lists, in the same order, so index i names the tapped item.
     */
    final CharSequence[] sequences;

    StartDayNameSelectClickListener(SelectTimeActivity activity, CharSequence[] sequences) {
        this.activity = activity;
        this.sequences = sequences;
    }

    /**
     * The zero-based choice index becomes a two-digit one-based code. For example, index 0 gives
     * "01" and index 6 gives "07".
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.fromDayName = String.format("%02d", i + 1);
        // i must lie within sequences, because it is a position in that same array.
        activity.fromDayNameView.setText(sequences[i]);
    }
}
