/*
 * Shows the home screen's tone sections in a three-column grid and handles actions on their items.
 * The content either comes ready-made through newInstance, which stores it in the arguments for
 * onCreate to read back, or is fetched from onCreateView through loadData. In the fetch case,
 * onSuccess parses the response, stores artist photos and the user's tones on the application
 * object, and passes the sections to showData. setViewState switches between the loading, data and
 * error views, and both the error button and a swipe refresh start a new fetch. Item actions open
 * other activities, send an install request, or open a gifting dialog.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.CodeLabel;
import sy.syriatel.rbt.model.HomeContent;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.ui.activities.EditSettingActivity;
import sy.syriatel.rbt.ui.activities.RbtDetailsActivity;
import sy.syriatel.rbt.ui.activities.RbtListActivity;
import sy.syriatel.rbt.ui.adapters.HomeActionListener;
import sy.syriatel.rbt.ui.adapters.HomeAdapter;
import sy.syriatel.rbt.ui.decoration.SpacingItemDecoration;
import sy.syriatel.rbt.util.CommonUtils;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ResponseCallback, HomeActionListener {

    private TextView errorText;
    private Button errorButton;
    private ContentLoadingProgressBar progressBar;
    private View dataView;
    private View errorHolder;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Package-visible so HomeItemUpdateCallback can notify a changed row. It is replaced on every
     * showData call and stays null until data has been shown once.
     */
    HomeAdapter adapter;
    private boolean isGuest;

    /**
     * Holds the content from the arguments or from the latest successful fetch. When it is
     * non-null at view creation, it is shown without a request.
     */
    private HomeContent data;

    /**
     * Sets the grid's column count. The same value is passed to getMainPageUrl, HomeAdapter and
     * the spacing decoration, so changing it affects all four.
     */
    private final int spanCount = 3;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores data under the "DATA" argument key so it survives fragment recreation. onCreate reads
     * it back from there.
     */
    public static HomeFragment newInstance(HomeContent data) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("DATA", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts errorCode in the button's tag so onClick can read it later, then switches to the error
     * view.
     */
    private void showError(int errorCode, String errorMessage, String buttonText) {
        errorText.setText(errorMessage);
        errorButton.setText(buttonText);
        errorButton.setTag(errorCode);
        setViewState(2);
    }


    /**
     * Must run before any response callback arrives, because onError, onServerError and onSuccess
     * use swipeRefresh and the other views without null checks.
     */
    private void initViews(View view) {
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.pb_loading);
        dataView = view.findViewById(R.id.data);
        errorHolder = view.findViewById(R.id.error_holder);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
        swipeRefresh.setColorSchemeResources(R.color.primary);
        errorText = (TextView) view.findViewById(R.id.tv_error);
        errorButton = (Button) view.findViewById(R.id.btn_error_action);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);

        // With HomeSpanSizeLookup, positions 0, 4, 8 and so on span all three columns and every
        // other position takes one column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        int spacing = getResources().getDimensionPixelSize(R.dimen.home_list_spacing);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, layoutManager.getSpanCount()));
        errorButton.setOnClickListener(this);
    }

    /**
     * Swipe refresh passes false so the list stays visible under the refresh spinner. The user id
     * falls back to "0" when none is stored.
     */
    private void loadData(boolean showProgress) {
        if (showProgress) setViewState(0);
        String userId = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        String url = ApiUrls.getMainPageUrl(userId, spanCount);
        RequestSender.send(getActivity(), url, this, Request.Priority.IMMEDIATE, "HomeFragment_TAG");
    }

    /**
     * This builds one flat list of a CodeLabel header followed by that section's items, in the
     * order recommended, week top, month top, last uploaded, top. Header strings are picked as indices 4,
     * 1, 2, 3, 0, so the array needs at least five entries. A new adapter replaces the old one on
     * every call.
     */
    private void showData(HomeContent data) {
        this.data = data;
        setViewState(1);
        String[] headers = getResources().getStringArray(R.array.home_sub_headers);
        ArrayList<Object> items = new ArrayList<>();
        items.add(new CodeLabel(500, headers[4]));
        items.addAll(this.data.getRecommended());
        items.add(new CodeLabel(200, headers[1]));
        items.addAll(this.data.getWeekTop());
        items.add(new CodeLabel(300, headers[2]));
        items.addAll(this.data.getMonthTop());
        items.add(new CodeLabel(400, headers[3]));
        items.addAll(this.data.getLastUploaded());
        items.add(new CodeLabel(100, headers[0]));
        items.addAll(this.data.getTop());

        // Passing this fragment as the HomeActionListener routes taps on items back to the onHome
        // methods below.
        adapter = new HomeAdapter(getActivity(), items, spanCount, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Any state other than 0, 1 or 2 changes nothing, and so does any call made before initViews
     * has found the three views.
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

    @Override
    public void onRefresh() {
        // Passing false keeps the current list in place. Each response callback stops
        // swipeRefresh's own spinner.
        loadData(false);
    }

    @Override
    public void onError(int errorCode) {
        // When swipeRefresh.isRefreshing() holds, the list stays and the error goes to a toast. Otherwise the
        // full error view replaces it.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            // errorCode is a string resource id here, which getString(errorCode) in the other
            // branch also depends on.
            CommonUtils.showToastResource(getActivity().getApplicationContext(), errorCode);

        } else {
            showError(errorCode, getString(errorCode), getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onServerError(int errorCode, String errorMessage) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
            CommonUtils.showToast(getActivity().getApplicationContext(), errorMessage);
        } else {
            showError(errorCode, errorMessage, getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Stops the refresh spinner before showData swaps in a new adapter.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // Updates the shared state on RbtApplication from the same response before the list is
        // rebuilt.
        RbtApplication.getInstance().setSingerPhotos(ResponseParser.parseArtistMap(response));
        RbtApplication.getInstance().setMyRbts(ResponseParser.parseMyRbts(response));
        showData(ResponseParser.parseMainPage(response));
    }

    @Override
    public void onHomeRbtSelected(RbtDetails rbt) {
        Intent detailsIntent = new Intent(getActivity(), RbtDetailsActivity.class);
        detailsIntent.putExtra("sy.syriatel.rbt.RBT_INFO", rbt);
        startActivity(detailsIntent);
    }

    @Override
    public void onHomeDownload(RbtDetails rbt, int position) {
        // Sends the install request for the tone's code behind a progress dialog. position lets
        // HomeItemUpdateCallback redraw only that row on success.
        String userId = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        String url = ApiUrls.getInstallRbtUrl(userId, rbt.getToneCode());
        RequestSender.sendWithDialog(getActivity(), url, new HomeItemUpdateCallback(this, position), new ProgressDialog(getActivity()), Request.Priority.IMMEDIATE, "HomeFragment_TAG");
    }

    @Override
    public void onHomeMore(int type) {
        // type comes from the adapter and is passed on unchanged as the LIST_TYPE extra.
        Intent rbtListIntent = new Intent(getActivity(), RbtListActivity.class);
        rbtListIntent.putExtra("sy.syriatel.rbt.LIST_TYPE", type);
        startActivity(rbtListIntent);
    }

    @Override
    public void onHomeCustomize(RbtDetails rbt) {
        Intent intent = new Intent(getActivity(), EditSettingActivity.class);
        intent.putExtra("sy.syriatel.rbt.RBT_INFO", rbt);
        startActivity(intent);
    }

    @Override
    public void onHomeGift(RbtDetails rbt) {
        // The dialog hands the entered number to GiftingCallback, which sends the gift request for
        // this tone's code.
        new GiftingInfoDialog()
                .setListener(new GiftingCallback(this, rbt.getToneCode()))
                .show(getFragmentManager(), "GiftingInfoDialogFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_error_action:
                // Unboxes the tag that showError set. Every error code leads to the same retry,
                // and loadData(true) shows the loading view again.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the fragment was created without DATA, which makes onCreateView
            // fetch instead.
            data = (HomeContent) getArguments().getSerializable("DATA");
        }
        String userId = Preferences.loadPreference(getActivity() ,"sy.syriatel.rbt.KEY_USER_ID", "0");
        if("0".equals(userId))
            isGuest = true;
        else if(isGuest)
            isGuest=false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(view);
        // Fetches only when no content arrived through the arguments. Otherwise the handed-over
        // content is drawn directly.
        if (data == null)
            loadData(true);
        else
            showData(data);
        return view;

    }
}
