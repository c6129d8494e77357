/*
 * Tells IntroActivity which intro page is showing by calling selectIndicator whenever the pager
 * rests exactly on a page.
 */
package sy.syriatel.rbt.ui.activities;

import android.support.v4.view.ViewPager;

class IntroPageChangeListener implements ViewPager.OnPageChangeListener {

	/* ================= *
	 * === Variables === *
	 * ================= */

	final IntroActivity activity;

	/* ================ *
	 * === Listener === *
	 * ================ */

	IntroPageChangeListener(IntroActivity activity) {
		this.activity = activity;
	}

	/* ======================================= *
	 * === View Pager Callback Implentation === *
	 * ======================================= */

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		// An offset of exactly zero means the page at position fills the view with no partial
		// swipe. Intermediate positions during a drag are therefore ignored.
		if (offset == 0) {
			activity.selectIndicator(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
