/*
 * Supplies the help ViewPager with three HelpPageFragment pages, one per index. Every page gets
 * the help activity title.
 */
package sy.syriatel.rbt.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import sy.syriatel.rbt.R;

public class HelpPagerAdapter extends FragmentPagerAdapter {

	final HelpActivity activity;

	public HelpPagerAdapter(HelpActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int index) {
		return HelpPageFragment.newInstance(index);
	}

	@Override
	public int getCount() {
		// The three pages match the three indexes that HelpPageFragment maps to their own images.
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.getString(R.string.title_activity_help);
	}
}
