/*
 * Supplies the archive screen's tabs, which are built up through addTab. Titles and position keys
 * are appended in call order, and a map ties each key to its fragment. getItem resolves an adapter
 * index through positions to a key and then to the fragment, and getPageTitle reads titles at that
 * same index.
 */
package sy.syriatel.rbt.ui.screens;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

class MyArchivePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {


    private final HashMap fragmentsByPosition;
    private final ArrayList positions;
    private final ArrayList titles;

    @SuppressLint("UseSparseArrays")
    public MyArchivePagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentsByPosition = new HashMap();
        positions = new ArrayList();
        titles = new ArrayList();
    }

    /**
     * Adding a position that already exists overwrites its fragment but still appends a title and
     * a key, so getCount, taken from the map, ends up smaller than the lists. notifyDataSetChanged
     * refreshes an attached pager.
     */
    public void addTab(String title, Fragment fragment, int position) {
        titles.add(title);
        fragmentsByPosition.put(position, fragment);
        positions.add(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.fragmentsByPosition.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragmentsByPosition.get(positions.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (String) this.titles.get(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
