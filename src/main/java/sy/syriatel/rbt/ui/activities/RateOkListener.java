package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;
import android.widget.RatingBar;

/**
 * OK button of the rating dialog. It passes the bar's float rating to submitRating.
 */
class RateOkListener implements DialogInterface.OnClickListener{

    final RateTouchListener touchListener;
    final RatingBar ratingBar;

    RateOkListener(RateTouchListener ratetouchlistener, RatingBar ratingbar)
    {
        touchListener = ratetouchlistener;
        ratingBar = ratingbar;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which)
    {
        touchListener.activity.submitRating(ratingBar.getRating());
    }
}
