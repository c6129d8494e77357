/*
 * Runs the tone search around a SearchView and a ViewPager with sliding tabs. A query enters
 * through updateTabs, which stores it; every page is then built from that stored field. Page 0 is
 * the combined result page and reports "more" taps back through onSectionChanged. Pages 1 and 2
 * are RbtListFragments fed by RbtAdapter with list types 600 and 700. Each has a sort listener
 * that swaps in a new adapter for the same query. Because getItemPosition returns POSITION_NONE,
 * each new query discards every page and rebuilds it.
 */
package sy.syriatel.rbt.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.ui.listeners.RbtAdapter;
import sy.syriatel.rbt.ui.screens.RbtListFragment;
import sy.syriatel.rbt.ui.screens.SearchMainPageFragment;
import sy.syriatel.rbt.ui.screens.SearchSectionListener;
import sy.syriatel.rbt.ui.widgets.SlidingTabLayout;

/**
 * Search screen. Each submitted query fills three tabs: the combined result, the tones whose name
 * matches (list 600) and the tones whose artist matches (list 700).
 */
public class SearchRbtActivity extends BaseActivity implements SearchSectionListener {

    /**
     * Package-visible, unlike the other views, so it can be reached from outside this class.
     */
    SearchView searchView;
    private ViewPager pager;
    private SlidingTabLayout tabLayout;
    /**
     * Null until the first query; updateTabs relies on that to attach the pager and tabs only
     * once.
     */
    private SearchPagerAdapter adapter;
    /** The last submitted query; the tabs are built for it. */
    private String query;

    /**
     * Shows the results of a new query. The first query attaches the tabs; later ones rebuild
     * every tab for the new text.
     */
    final void updateTabs(String query) {
        // Stored before any page is rebuilt, because getItem reads this field rather than a
        // parameter.
        this.query = query;
        if (adapter == null) {
            adapter = new SearchPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(adapter);
            tabLayout.setViewPager(pager);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Every new query opens on the combined page.
        pager.setCurrentItem(0);
    }

    /**
     * "More" under a section of the combined result: 100 (tones) opens the tones tab, 200
     * (artists) the artists tab.
     */
    @Override
    public void onSectionChanged(int sectionType) {
        // Any section type other than 200 opens tab 1. For example, 100 gives 1 and 200 gives 2.
        pager.setCurrentItem(sectionType == 200 ? 2 : 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_rbt);
        pager = (ViewPager) findViewById(R.id.vp_tabs);
        tabLayout = (SlidingTabLayout) findViewById(R.id.st_main_tabs);
        // Tabs use the tab_indicator layout, with the title shown in its android.R.id.text1 view.
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_selected_strip));
        searchView = (SearchView) findViewById(R.id.sv_search);
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        // The pager stays without an adapter until the first query reaches updateTabs.
        searchView.setOnQueryTextListener(new SearchRbtQueryListener(this));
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hides the title, leaving the bar with only the Up arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The three result tabs for the current query. Every tab is rebuilt when the query changes.
     */
    private class SearchPagerAdapter extends FragmentStatePagerAdapter {

        SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 gets the query as an argument and sends its section taps back to this
            // activity.
            if (position == 0) {
                return SearchMainPageFragment.newInstance(query).setListener(SearchRbtActivity.this);
            }
            // Starts with the fragment's default sort: order "1", field "2".
            RbtListFragment fragment = RbtListFragment.newInstance(position == 1 ? 600 : 700);
            // The same type, 600 or 700, goes to both the fragment and its first adapter.
            fragment.setDataSource(new RbtAdapter(SearchRbtActivity.this, position == 1 ? 600 : 700, query, "1", "2"));
            // Each list gets a sort listener that repeats its type and captures the query current
            // now, so the page keeps sorting within the query it was built for.
            if (position == 1) {
                fragment.setSortListener(new SearchRbtTonesSortListener(SearchRbtActivity.this, fragment, query));
            } else {
                fragment.setSortListener(new SearchRbtArtistsSortListener(SearchRbtActivity.this, fragment, query));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three; onSectionChanged and getPageTitle assume positions 0 to 2 only.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.menu_search);
            }
            // search_sub_headers must hold at least two entries: position 1 reads index 0 and
            // position 2 reads index 1.
            return getResources().getStringArray(R.array.search_sub_headers)[position - 1];
        }

        @Override
        public int getItemPosition(Object object) {
            // Drops every page on notifyDataSetChanged, so the next query gets new fragments.
            return POSITION_NONE;
        }
    }
}
