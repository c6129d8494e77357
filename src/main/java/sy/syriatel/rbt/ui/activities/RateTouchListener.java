/*
 * Opens the rating dialog for the details screen. On each finger lift it inflates the rating
 * layout and tints the bar's stars. It then shows a cancelable dialog whose OK button hands the
 * bar to RateOkListener and whose Cancel button does nothing. Every touch event is consumed.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import sy.syriatel.rbt.R;

class RateTouchListener implements android.view.View.OnTouchListener{

    final RbtDetailsActivity activity;

    RateTouchListener(RbtDetailsActivity rbtdetailsactivity)
    {
        activity = rbtdetailsactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // On ACTION_UP only, so the dialog opens once per tap rather than on every move.
        if(motionevent.getAction() == MotionEvent.ACTION_UP)
        {
            // A fresh layout and bar are inflated for each dialog, so every dialog starts from the
            // layout's default rating.
            View rateView = activity.getLayoutInflater().inflate(R.layout.dialog_rate_rbt, null);
            RatingBar ratingBar = (RatingBar)rateView.findViewById(R.id.rb_restaurant_rating);
            try
            {
                // A RatingBar's progress drawable stacks background, secondary progress and
                // progress as layers 0, 1 and 2. The two filled layers get one color and the
                // empty-star background another. Any failure, such as a drawable that is not a
                // LayerDrawable, is swallowed and leaves the stars untinted.
                LayerDrawable starsbar = (LayerDrawable)ratingBar.getProgressDrawable();
                starsbar.getDrawable(2).setColorFilter(activity.getResources().getColor(R.color.h), PorterDuff.Mode.SRC_ATOP);
                starsbar.getDrawable(1).setColorFilter(activity.getResources().getColor(R.color.h), PorterDuff.Mode.SRC_ATOP);
                starsbar.getDrawable(0).setColorFilter(activity.getResources().getColor(R.color.accent_2), PorterDuff.Mode.SRC_ATOP);
            }
            catch(Exception exception) {}
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            final AlertDialog dialog = alertDialogBuilder.create();
            dialog.setCancelable(true);
            dialog.setTitle(activity.getString(R.string.rate_rbt_dialog_title));
            dialog.setView(rateView);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.dialog_btn_ok), new RateOkListener(this, ratingBar));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.dialog_btn_cancel), new RateCancelListener(this));
            dialog.show();
        }
        // Returning true for every action, not only ACTION_UP, keeps the view's own touch handling
        // from running.
        return true;
    }
}
