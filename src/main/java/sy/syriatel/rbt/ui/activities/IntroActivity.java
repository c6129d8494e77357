/*
 * Shows the intro pages in a swipeable pager with a row of dots under it, one per page, and offers
 * two ways out: sign in, or go on as a guest. onCreate builds the adapter first, then the dots
 * from its page count, and only then attaches a page-change listener built with this activity.
 * selectIndicator moves the highlight and keeps currentPage on the lit dot. Either button starts
 * the next screen and finishes this one, so Back does not return here.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import sy.syriatel.rbt.R;

public class IntroActivity extends AppCompatActivity
		implements View.OnClickListener {

	/**
	 * Supplies the pages; its getCount also decides how many dots createIndicators adds.
	 */
	private IntroPagerAdapter      adapter;
	private ViewPager              pager;
	private LinearLayout           indicatorLayout;
	/**
	 * Index of the lit dot; it starts at 0 because createIndicators lights dot 0.
	 */
	private int                    currentPage = 0;

	private void createIndicators () {
		// Adds one square view per page, indicator_radius on each side with small side margins;
		// only the first starts as selected_circle.
		for (int i = 0; i < adapter.getCount (); ++i) {
			View mIndicator = new View(IntroActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
					getResources ().getDimensionPixelSize (R.dimen.indicator_radius),
					getResources ().getDimensionPixelSize (R.dimen.indicator_radius)
			);
			params.setMargins (
					getResources ().getDimensionPixelSize (R.dimen.form_margin_extra_small),
					0,
					getResources ().getDimensionPixelSize (R.dimen.form_margin_extra_small),
					0);
			mIndicator.setLayoutParams (params);
			if (i == 0) {
				mIndicator.setBackgroundResource (R.drawable.selected_circle);
			} else {
				mIndicator.setBackgroundResource (R.drawable.deselected_circle);
			}
			indicatorLayout.addView (mIndicator);
		}
	}
	final void selectIndicator (int selection) {
		indicatorLayout.getChildAt (selection).setBackgroundResource (R.drawable.selected_circle);
		// Example: with currentPage 0 and selection 2, dot 2 is lit, dot 0 is dimmed and
		// currentPage becomes 2. If selection equals currentPage, only the lit dot is set again.
		// selection must be a valid child index.
		if (currentPage != selection) {
			indicatorLayout.getChildAt (currentPage).setBackgroundResource (R.drawable.deselected_circle);
			currentPage = selection;
		}
	}

	@Override
	public void onClick (View v) {
		switch (v.getId ()) {
			case R.id.btn_sign_in:
				startActivity (new Intent (IntroActivity.this, SignInActivity.class));
				finish ();
				break;
			case R.id.btn_guest:
				startActivity (new Intent (IntroActivity.this, MainActivity.class));
				finish ();
				break;
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_intro);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow ().setStatusBarColor (getResources ().getColor (R.color.primary_dark));
		}
		indicatorLayout = (LinearLayout) findViewById (R.id.ll_indicator);
		Button signInButton = (Button) findViewById (R.id.btn_sign_in);
		Button guestButton = (Button) findViewById (R.id.btn_guest);
		signInButton.setOnClickListener (this);
		guestButton.setOnClickListener (this);
		adapter = new IntroPagerAdapter (this, getSupportFragmentManager ());
		pager = (ViewPager) findViewById (R.id.pager);
		pager.setAdapter (adapter);
		// Needs adapter and indicatorLayout set above; the listener is attached only after the
		// dots exist.
		createIndicators ();
		pager.setOnPageChangeListener (new IntroPageChangeListener (this));
	}

	@Override
	protected void onDestroy () {
		super.onDestroy ();
		pager.removeAllViews ();
		adapter = null;
		pager = null;
		System.gc ();
	}
}
