/*
 * Negative button of the rating dialog; it does nothing, so cancelling just closes the dialog and
 * no rating is submitted.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;

class RateCancelListener implements DialogInterface.OnClickListener{

    final RateTouchListener touchListener;

    RateCancelListener(RateTouchListener ratetouchlistener)
    {
        touchListener = ratetouchlistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
    }
}
