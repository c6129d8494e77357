/*
 * Supplies the intro ViewPager with three IntroPageFragment pages, one per index, all titled with
 * the app name.
 */
package sy.syriatel.rbt.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import sy.syriatel.rbt.R;

public class IntroPagerAdapter extends FragmentPagerAdapter {

	final IntroActivity activity;

	public IntroPagerAdapter(IntroActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int index) {
		return IntroPageFragment.newInstance(index);
	}

	@Override
	public int getCount() {
		// The three pages match the three indexes that IntroPageFragment maps to their own images.
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.getString(R.string.app_name);
	}
}
