/*
 * Hosts the main tabbed screen. It fetches the main page content when its view is created, stores
 * shared artist and tone data on the application object, and only then builds six tabs in a
 * ViewPager under a sliding tab strip. The fetched content goes straight into the home tab, so
 * HomeFragment shows it without a request of its own. Until the fetch succeeds, the screen shows
 * either a loading view or an error view whose button retries. Requests carry a tag so onDetach
 * can cancel them, and the options menu opens a search screen.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.HomeContent;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.ui.activities.SearchRbtActivity;
import sy.syriatel.rbt.ui.listeners.RbtAdapter;
import sy.syriatel.rbt.ui.widgets.SlidingTabLayout;

public class MainPageFragment extends Fragment implements View.OnClickListener, ResponseCallback{

    private TextView errorText;
    private Button errorButton;
    private ContentLoadingProgressBar progressBar;
    private View dataView;
    private View errorHolder;

    /**
     * Filled only by setupTabs after a successful fetch, so it holds no tabs while loading or in
     * the error state.
     */
    private MainPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    /**
     * Passed to getMainPageUrl with the same value of 3 that HomeFragment sends when it fetches on
     * its own.
     */
    private final int pageLimit = 3;

    public MainPageFragment() {

    }

    public static MainPageFragment newInstance() {
        MainPageFragment fragment = new MainPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores errorCode in the button's tag for onClick, then shows the error view.
     */
    private void showError(int errorCode, String errorMessage, String buttonText) {
        errorText.setText(errorMessage);
        errorButton.setText(buttonText);
        errorButton.setTag(errorCode);
        setViewState(2);
    }

    /**
     * setHasOptionsMenu makes the host call onCreateOptionsMenu. The child fragment manager makes
     * the tab fragments belong to this fragment. The fetch starts last, after every view that
     * setViewState and the callbacks use has been found.
     */
    private void initViews(View view) {
        setHasOptionsMenu(true);
        viewPager = (ViewPager) view.findViewById(R.id.vp_tabs);
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pagerAdapter);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.st_main_tabs);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.pb_loading);
        dataView = view.findViewById(R.id.data);
        errorHolder = view.findViewById(R.id.error_holder);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
        errorText = (TextView) view.findViewById(R.id.tv_error);
        errorButton = (Button) view.findViewById(R.id.btn_error_action);
        errorButton.setOnClickListener(this);
        loadData(true);
    }

    /**
     * Reads tab titles from main_page_tabs_names by index, so that array needs at least six
     * entries. tabIndex serves as both the title index and the pager position, which keeps the two
     * in step. The three list tabs use codes 500, 100 and 400, the same codes HomeFragment gives
     * its recommended, top and last uploaded headers.
     */
    private void setupTabs(HomeContent data) {
        setViewState(1);
        RbtListFragment rbtListFragment;
        String[] tabs = getResources().getStringArray(R.array.main_page_tabs_names);
        int tabIndex = 0;
        // Home
        pagerAdapter.addTab(tabs[tabIndex], HomeFragment.newInstance(data), tabIndex);
        tabIndex++;

        rbtListFragment = RbtListFragment.newInstance(500);
        rbtListFragment.setDataSource(new RbtAdapter(getActivity(), 500));
        pagerAdapter.addTab(tabs[tabIndex], rbtListFragment, tabIndex);
        tabIndex++;

        rbtListFragment = RbtListFragment.newInstance(100);
        rbtListFragment.setDataSource(new RbtAdapter(getActivity(), 100));
        pagerAdapter.addTab(tabs[tabIndex], rbtListFragment, tabIndex);
        tabIndex++;

        rbtListFragment = RbtListFragment.newInstance(400);
        rbtListFragment.setDataSource(new RbtAdapter(getActivity(), 400));
        pagerAdapter.addTab(tabs[tabIndex], rbtListFragment, tabIndex);
        tabIndex++;

        pagerAdapter.addTab(tabs[tabIndex], ArtistListFragment.newInstance(), tabIndex);
        tabIndex++;

        pagerAdapter.addTab(tabs[tabIndex], GenreFragment.newInstance(), tabIndex);
        tabIndex++;

        // Setup sliding tabs
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        Resources res = getResources();
        tabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_selected_strip));
        tabLayout.setViewPager(viewPager);
    }
    /**
     * Tags the request "MainPageFragment_TAG" so onDetach can cancel it.
     */
    private void loadData(boolean showProgress) {
        if (showProgress) setViewState(0);
        String userId = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        String url = ApiUrls.getMainPageUrl(userId, pageLimit);
        RequestSender.send(getActivity(), url, this, Request.Priority.IMMEDIATE, "MainPageFragment_TAG");
    }

    /**
     * 0 shows loading, 1 shows data and 2 shows the error view. Other values, and calls made
     * before initViews, change nothing.
     */
    private void setViewState(int state) {
        if (progressBar != null && dataView != null && errorHolder != null) {
            switch (state) {
                case 0: // Loading
                    progressBar.setVisibility(View.VISIBLE);
                    dataView.setVisibility(View.GONE);
                    errorHolder.setVisibility(View.GONE);
                    break;
                case 1: // Data
                    progressBar.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                    errorHolder.setVisibility(View.GONE);
                    break;
                case 2: // Error
                    progressBar.setVisibility(View.GONE);
                    dataView.setVisibility(View.GONE);
                    errorHolder.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * There is no swipe refresh on this screen, so every failure shows the full error view.
     * errorCode is a string resource id.
     */
    @Override
    public void onError(int errorCode) {
        showError(errorCode, getString(errorCode), getString(R.string.error_action_retry));
    }

    @Override
    public void onServerError(int errorCode, String errorMessage) {
        showError(errorCode, errorMessage, getString(R.string.error_action_retry));
    }

    /**
     * Stores the shared data first, then builds the tabs. setupTabs also switches to the data
     * view.
     */
    @Override
    public void onSuccess(JSONObject response) {
        RbtApplication.getInstance().setSingerPhotos(ResponseParser.parseArtistMap(response));
        RbtApplication.getInstance().setMyRbts(ResponseParser.parseMyRbts(response));
        setupTabs(ResponseParser.parseMainPage(response));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_error_action:
                // Every error code stored by showError leads to the same retry with the loading
                // view.
                switch ((int) errorButton.getTag()) {
                    case -15000:
                        // Retry
                        setViewState(0);
                        loadData(true);
                        break;
                    default:
                        setViewState(0);
                        loadData(true);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called because initViews enabled setHasOptionsMenu. It adds this fragment's menu, including
     * the search item, to the host's menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_page_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels a pending main page request so its callback cannot run against a detached
        // fragment, where getActivity() returns null.
        VolleyManager.getInstance().cancelAll("MainPageFragment_TAG");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item opens SearchRbtActivity and consumes the event. Any other item goes to
        // the default handling.
        if (item.getItemId() == R.id.action_search) {
            Intent searchIntent = new Intent(getActivity(), SearchRbtActivity.class);
            startActivity(searchIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
