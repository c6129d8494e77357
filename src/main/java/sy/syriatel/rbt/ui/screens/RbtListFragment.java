/*
 * Shows a list of tones fetched from URLs its data source builds, switching between a loading bar,
 * the list and an error view with a retry button. The list type from the arguments decides whether
 * scroll paging, paged response parsing and the sort menu apply. RbtFirstPageListener handles
 * first pages, and RbtNextPageListener handles later pages triggered by LoadMoreScrollListener.
 * All three read and write the package-private paging fields here as one shared state. Requests
 * carry a per-instance tag so that onStop can cancel them, and a cancelled load is rolled back or
 * repeated on restart.
 */
package sy.syriatel.rbt.ui.screens;

import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.ui.adapters.RbtAdapter;
import sy.syriatel.rbt.ui.adapters.RbtSelectListener;

public class RbtListFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RbtSelectListener {

    /**
     * request tracking tag id increments with each new instance of this class
     */
    private static int instanceCount = 0;

    private MediaPlayer mediaPlayer = new MediaPlayer();
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    RbtAdapter adapter;
    /**
     * Optional; when null, loadData sends nothing and selections are ignored.
     */
    RbtListDataSource dataSource;

    //view state values
    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 2;
    private static final int STATE_CONTENT = 1;

    /**
     * Currently displayed view
     * one of 3 default states from {@link #setViewState(int)} enum
     */
    private int loadState;
    /**
     * Built lazily by getRequestTag and kept for the fragment's life, so sending and cancelling
     * use the same tag.
     */
    private String requestTag;

    //Fragment Views;
    private ContentLoadingProgressBar loadingBar;
    private View dataView;
    private View errorView;
    private TextView errorText;
    private Button errorButton;
    private MenuItem sortMenuItem;

    //list type
    private int listType;
    //sup type
    private boolean isPaged;
    /**
     * Set in onCreate from the list type; tells both response listeners whether to parse a counted
     * page or a plain array.
     */
    boolean usesPagedResponse;
    private ArrayList items;
    //sort type
    String sortType, sortOrder;
    /**
     * Notified by SortOptionClickListener; without it the sort dialog changes nothing.
     */
    SortChangeListener sortListener;
    //paging
    LinearLayoutManager layoutManager;
    /**
     * visibleCount, totalCount and firstVisibleItem are refreshed by LoadMoreScrollListener on
     * every scroll; pageNumber is the last page requested, raised by loadData and reset to 1 after
     * each first page.
     */
    int visibleCount, totalCount, firstVisibleItem, accumulatedCount, pageNumber, serverTotal;
    int loadedCount = 0,lastCount=0;
    /**
     * loadingMore is true while a next-page request is out; newItemsReady is true while
     * LoadMoreScrollListener waits for the item count to pass lastCount.
     */
    boolean newItemsReady=true,loadingMore=false;
    /**
     * How near the end of the list, in items, scrolling may come before the next page is
     * requested.
     */
    int prefetchDistance=1;
    /**
     * Set when a response shows no more pages; cleared by every first-page success.
     */
    boolean allLoaded = false;
    // A first-page load that onStop cancelled, to be sent again by onStart.
    private boolean reloadOnStart;

    /**
     * Fragments need a public no-argument constructor for re-creation; newInstance passes the list
     * type.
     */
    public RbtListFragment() {
    }

    /**
     * The list type travels in the arguments bundle, so it survives re-creation and is read back
     * in onCreate.
     */
    public static RbtListFragment newInstance(int listType) {
        RbtListFragment frg = new RbtListFragment();
        Bundle args = new Bundle();
        args.putInt("LIST_TYPE",listType);
        frg.setArguments(args);
        return frg;
    }

    /**
     * The code becomes the retry button's tag, which onClick reads back.
     */
    final void showError(int code, String errorString, String errorAction) {
        //set texts
        errorText.setText(errorString);
        errorButton.setText(errorAction);
        //set tag to execute proper action
        errorButton.setTag(code);
        //show
        setViewState(STATE_ERROR);
    }

    private void initViews(View rootView) {
        setHasOptionsMenu(true);
        pageNumber=1;
        //Views
        loadingBar =
                (ContentLoadingProgressBar) rootView.findViewById(R.id.pb_loading);
        dataView = rootView.findViewById(R.id.data);
        errorView = rootView.findViewById(R.id.error_holder);
        swipeRefresh =
                (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        //style
        loadingBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary),
                                                             PorterDuff.Mode.SRC_IN);
        swipeRefresh.setColorSchemeResources(R.color.primary);
        //error holder
        errorText = (TextView) rootView.findViewById(R.id.tv_error);
        errorButton = (Button) rootView.findViewById(R.id.btn_error_action);
        //recycler view
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //listener
        errorButton.setOnClickListener(this);
        //sort
        sortType="2";sortOrder="1";
    }

    /**
     * Replaces the adapter rather than updating it, so earlier pages are dropped;
     * RbtNextPageListener then adds later pages to this adapter.
     */
    void setItems(ArrayList items) {
        this.items = items;
        setViewState(STATE_CONTENT);
        adapter = new RbtAdapter(getActivity(), items, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * isSwipe with isPaging false shows the loading view first; isPaging asks for the page after
     * pageNumber unless all pages are loaded or one is already in flight.
     */
    final void loadData(boolean isSwipe, boolean isPaging) {

        if (isSwipe && !isPaging) {
            setViewState(STATE_LOADING);
        }

        if (dataSource != null) {
            Log.d("neww",""+pageNumber);
            // When isPaging is true but allLoaded is set, control falls to the else branch and
            // page 1 is requested.
            if (isPaging && !allLoaded) {
                // Blocks a second next-page request until RbtNextPageListener clears loadingMore
                // or onStop rolls it back.
                if(!loadingMore) {
                    // Incremented before the URL is built, so after page 1 the first paging call
                    // asks for page 2.
                    pageNumber++;
                    loadingMore = true;
                    RequestSender.send(getActivity(), dataSource.buildUrl(isPaging, pageNumber), new RbtNextPageListener(this),
                            Request.Priority.IMMEDIATE, getRequestTag());
                }
            }else {
                // Covers the first load, retry, sort change, swipe refresh and restart;
                // RbtFirstPageListener then resets the paging fields.
                RequestSender.send(getActivity(), dataSource.buildUrl(isPaging, 1), new RbtFirstPageListener(this),
                        Request.Priority.IMMEDIATE, getRequestTag());
            }
        }
    }

    /**
     * Each instance takes the next number on its first request, so the first instance to send gets
     * RbtListFragment_TAG0 and the second gets RbtListFragment_TAG1.
     */
    private String getRequestTag() {
        if (requestTag == null) {
            requestTag = "RbtListFragment_TAG" + instanceCount;
            instanceCount++;
        }
        return requestTag;
    }

    /**
     * loadState is recorded even before the views exist, so onCreateOptionsMenu can later show or
     * hide the sort item to match.
     */
    private void setViewState(int state) {
        //update state
        loadState = state;
        if (sortMenuItem != null) {
            // Hidden for every state, then shown again only for content.
            sortMenuItem.setVisible(false);
        }
        if (loadingBar != null && dataView != null && errorView != null) {
            switch (state) {
                case STATE_LOADING:
                    loadingBar.setVisibility(View.VISIBLE);
                    dataView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    break;
                case STATE_ERROR:
                    loadingBar.setVisibility(View.GONE);
                    dataView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    break;
                case STATE_CONTENT:
                    loadingBar.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    if (sortMenuItem != null) {
                        sortMenuItem.setVisible(true);
                    }
                    break;
            }
        }
    }

    /**
     * hasPaging and isPagedResponse accept the same list types; hasSort accepts the same ones
     * except 400.
     */
    private boolean hasPaging() {
        switch (listType) {
            case 400:
            case 600:
            case 700:
            case 800:
            case 900:
                return true;
            default:
                return false;
        }
    }

    private boolean hasSort() {
        switch (listType) {
            case 600:
            case 700:
            case 800:
            case 900:
                return true;
            default:
                return false;
        }
    }

    private boolean isPagedResponse() {
        switch (listType) {
            case 400:
            case 600:
            case 700:
            case 800:
            case 900:
                return true;
            default:
                return false;
        }
    }

    public RbtListFragment setDataSource(RbtListDataSource dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public RbtListFragment setSortListener(SortChangeListener listener) {
        this.sortListener = listener;
        return this;
    }

    /**
     * Requests page 1 without switching to the loading view, so the list stays visible under the
     * refresh spinner.
     */
    @Override
    public void onRefresh() {
        //for swipe refresh layout
        loadData(false,false);
    }

    @Override
    public void onRbtSelected(RbtDetails rbt) {
        if(dataSource!=null){
            dataSource.onRbtSelected(rbt);
        }
    }

    @Override
    public void onClick(View v) {
        //for error button
        switch (v.getId()) {
            case R.id.btn_error_action:
                // Holds the code given to showError; the cast unboxes the Integer tag.
                int action = (int) errorButton.getTag();
                switch (action) {
                    // Either tag value leads to the same reload of page 1 behind the loading view.
                    case -15000:
                        setViewState(STATE_LOADING);
                        loadData(true,false);
                        break;
                    default:
                        setViewState(STATE_LOADING);
                        loadData(true,false);
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments listType stays 0, so paging, paged parsing and sorting are all off.
        if (getArguments() != null) {
            this.listType = getArguments().getInt("LIST_TYPE");
            //determines which response to parse
            isPaged = hasPaging();
            usesPagedResponse = isPagedResponse();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_rbt_list_fragment, menu);
        if (hasSort()) {
            sortMenuItem = menu.findItem(R.id.action_sort);
            // The menu may be built after the content has already been shown, so visibility
            // follows the recorded loadState.
            if (loadState == STATE_CONTENT) {
                sortMenuItem.setVisible(true);
            } else {
                sortMenuItem.setVisible(false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rbt_list, container, false);
        initViews(view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            String[] sortOptions = getResources().getStringArray(R.array.sort_options);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle(R.string.dialog_sort_title);
            dialogBuilder.setItems(sortOptions, new SortOptionClickListener(this));
            dialogBuilder.show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Volley delivers no callback for a cancelled request, so responses from before the stop
     * cannot reach this fragment. A cancelled next page is asked for again by the next scroll near
     * the end, and a cancelled first page is sent again by onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        //stops all pending network requests
        VolleyManager.getInstance().cancelAll(getRequestTag());
        // Undoes the in-flight page: pageNumber goes back so that the same page is asked for
        // again, and clearing newItemsReady lets the next scroll near the end send it.
        if (loadingMore) {
            loadingMore = false;
            newItemsReady = false;
            pageNumber--;
        }
        // A first page still pending behind the loading view or the refresh spinner was cancelled
        // above and must be sent again.
        reloadOnStart = loadState == STATE_LOADING || swipeRefresh.isRefreshing();
        //stops playback
        if(adapter!=null) {
            adapter.stopPlayback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reloadOnStart) {
            reloadOnStart = false;
            loadData(false, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the loading view and requests page 1 as soon as the views exist.
        loadData(true,false);
        // The scroll listener is attached only for paged list types, so other lists never request
        // a second page.
        if(hasPaging()){
            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        }
    }
}
