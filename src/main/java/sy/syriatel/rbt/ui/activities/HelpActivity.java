/*
 * Shows the help pages in a swipeable pager and keeps a row of dot views in step with it. onCreate
 * builds one dot per adapter page, drawing the first as selected, then attaches a page-change
 * listener that leads to selectPage. selectPage repaints dots by child index, so the dot row and
 * the adapter must hold the same count. Up just finishes the screen.
 */
package sy.syriatel.rbt.ui.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import sy.syriatel.rbt.R;

/**
 * Help screen: the help pages in a pager with one dot per page, like the intro screen but with
 * an Up button instead of the sign-in and guest buttons.
 */
public class HelpActivity extends BaseActivity {

	/**
	 * Holds exactly adapter.getCount() dots, in page order, and nothing else.
	 */
	private LinearLayout indicatorLayout;
	/** Index of the dot drawn as selected; dot 0 starts selected. */
	private int currentPage = 0;

	/**
	 * Selects the dot of the page that settled and clears the previous one.
	 */
	final void selectPage(int position) {
		// The new dot is painted first. If the page did not change, it is only repainted as
		// selected and no dot is cleared.
		indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.selected_circle);
		if (currentPage != position) {
			indicatorLayout.getChildAt(currentPage).setBackgroundResource(R.drawable.deselected_circle);
			currentPage = position;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		setTitle(R.string.title_activity_help);

		HelpPagerAdapter adapter = new HelpPagerAdapter(this, getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
		// The radius dimension is used as the dot's full width and height; the round shape comes
		// from the background drawable.
		int size = getResources().getDimensionPixelSize(R.dimen.indicator_radius);
		int margin = getResources().getDimensionPixelSize(R.dimen.form_margin_extra_small);
		for (int i = 0; i < adapter.getCount(); ++i) {
			View dot = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(margin, 0, margin, 0);
			dot.setLayoutParams(params);
			// Matches currentPage starting at 0, so the first page change clears dot 0.
			dot.setBackgroundResource(i == 0 ? R.drawable.selected_circle : R.drawable.deselected_circle);
			indicatorLayout.addView(dot);
		}
		// Attached after the dots exist, since selectPage reads them by child index.
		pager.addOnPageChangeListener(new HelpPageChangeListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Shows the Up arrow; its tap arrives as android.R.id.home and finishes the screen.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
