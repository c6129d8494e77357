/*
 * Shows the user's archive as four tabs, for downloaded, gifted, settings and received items, in a
 * ViewPager under a sliding tab strip. initViews builds everything from onCreateView, and this
 * fragment makes no request itself. Each tab fragment comes from its own newInstance, and the
 * pager adapter maps tab titles and positions to those fragments.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.ui.widgets.SlidingTabLayout;

public class MyArchiveFragment extends Fragment {

    private MyArchivePagerAdapter adapter;

    public MyArchiveFragment() {
        // Required empty public constructor
    }

    public static MyArchiveFragment newInstance() {
        MyArchiveFragment fragment = new MyArchiveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_tabs);
        // Using the child fragment manager keeps the tab fragments tied to this fragment's
        // lifecycle.
        adapter = new MyArchivePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(adapter);
        // my_archive_tabs_names needs at least four entries. Each entry's index matches its tab's
        // pager position.
        String[] tabNames = getResources().getStringArray(R.array.my_archive_tabs_names);
        adapter.addTab(tabNames[0], ArchiveDownloadedFragment.newInstance(), 0);
        adapter.addTab(tabNames[1], ArchiveGiftedFragment.newInstance(), 1);
        adapter.addTab(tabNames[2], ArchiveSettingsFragment.newInstance(), 2);
        adapter.addTab(tabNames[3], ArchiveReceivedFragment.newInstance(), 3);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout)view.findViewById(R.id.st_main_tabs);
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        // Tabs share the width evenly only when the language code is "0". Otherwise the strip
        // keeps its default tab widths.
        if (RbtApplication.getInstance().getLanguageCode().equals("0"))
            slidingTabLayout.setDistributeEvenly(true);
        Resources res = getResources();
        slidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_selected_strip));
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_archive, container, false);
        initViews(view);
        return view;
    }
}
