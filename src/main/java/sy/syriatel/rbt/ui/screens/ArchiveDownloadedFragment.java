/*
 * Shows an archive list that loads page by page. loadItems asks the archive loader for a URL and
 * sends it tagged with TAG, giving the response to ArchiveListLoadCallback for a first page or
 * DownloadedPageCallback for a later one. showState switches between the spinner, the list and the
 * error panel, and both the swipe gesture and the error button start a first-page load again. A
 * scroll listener on the list asks for later pages, with isRequesting keeping it to one at a time.
 * onStop cancels all tagged requests and notes whether a first load was still showing, so that
 * onStart can send it again.
 */
package sy.syriatel.rbt.ui.screens;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.ui.adapters.ArchiveAdapter;
import sy.syriatel.rbt.ui.listeners.ArchiveLoader;
import sy.syriatel.rbt.ui.listeners.ArchiveLoaderImpl;

public class ArchiveDownloadedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener
{
    private static final String TAG = "ArchiveDownloadedFragment_TAG";

    private ContentLoadingProgressBar progressBar;
    private View dataView;
    View emptyHolder;
    private View errorHolder;
    private TextView errorText;
    private Button errorButton;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    private ArrayList items;
    ArchiveAdapter adapter;
    ArchiveLoader archiveLoader;
    LinearLayoutManager layoutManager;

    /**
     * These paging counters and flags are package-private, so classes in this package, such as the
     * scroll listener and the page callbacks, can reach them; this class itself only sets
     * isRequesting and canLoadMore and reads reachedEnd.
     */
    int totalCount;
    int lastTotalCount = 0;
    int visibleCount;
    boolean canLoadMore = true;
    boolean isRequesting = false;
    int visibleThreshold = 1;
    int firstVisiblePosition;
    boolean reachedEnd = false;
    // A first load that onStop cancelled, to be sent again by onStart.
    private boolean reloadOnStart;

    // 0: loading, 1: data, 2: error
    private void showState(int state)
    {
        // Before bindViews has run, the call does nothing; a state other than 0, 1 or 2 also
        // changes nothing.
        if (progressBar == null || dataView == null || errorHolder == null)
            return;

        switch (state) {
            case 0:
                progressBar.setVisibility(View.VISIBLE);
                dataView.setVisibility(View.GONE);
                errorHolder.setVisibility(View.GONE);
                break;

            case 1:
                progressBar.setVisibility(View.GONE);
                dataView.setVisibility(View.VISIBLE);
                errorHolder.setVisibility(View.GONE);
                break;

            case 2:
                progressBar.setVisibility(View.GONE);
                dataView.setVisibility(View.GONE);
                errorHolder.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Views must already be bound, because errorText and errorButton are used without a null
     * check; the code is stored as the button's tag so onClick can read it back on retry.
     */
    final void showError(int errorCode, String message, String buttonText)
    {
        errorText.setText(message);
        errorButton.setText(buttonText);
        errorButton.setTag(errorCode);
        showState(2);
    }

    private void bindViews(View view)
    {
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.pb_loading);
        dataView = view.findViewById(R.id.data);
        // showState never changes emptyHolder.
        emptyHolder = view.findViewById(R.id.empty_holder);
        errorHolder = view.findViewById(R.id.error_holder);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary),
                PorterDuff.Mode.SRC_IN);
        swipeRefresh.setColorSchemeResources(R.color.primary);

        errorText = (TextView) view.findViewById(R.id.tv_error);
        errorButton = (Button) view.findViewById(R.id.btn_error_action);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        // A new layout manager is made for each new view, because a LayoutManager can be attached
        // to only one RecyclerView.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        errorButton.setOnClickListener(this);
    }

    void showItems(ArrayList items)
    {
        // A new adapter is built on every call instead of the old one being updated, so the list
        // passed in replaces the one shown.
        this.items = items;
        showState(1);
        adapter = new ArchiveAdapter(getActivity(), this.items);
        recyclerView.setAdapter(adapter);
    }

    final void loadItems(boolean byUser, boolean moreData)
    {
        // Only a user-started first load shows the spinner; a swipe refresh passes byUser false
        // and keeps the list visible under the swipe indicator.
        if (byUser && !moreData) {
            showState(0);
        }
        // With no loader or a null URL, nothing is sent and no callback runs, so a spinner shown
        // just above stays up.
        if (archiveLoader != null) {
            String url = archiveLoader.getUrl(moreData);
            if (url != null) {
                if (moreData && !reachedEnd) {
                    // Only one next-page request may be pending; repeated scroll triggers while
                    // isRequesting is true send nothing.
                    if (!isRequesting) {
                        isRequesting = true;
                        RequestSender.send(getActivity(), url, new DownloadedPageCallback(this),
                                Request.Priority.IMMEDIATE, TAG);
                    }
                }
                else {
                    // First-page loads and those after the last page skip isRequesting, so a
                    // refresh can overlap another request.
                    RequestSender.send(getActivity(), url, new ArchiveListLoadCallback(this),
                            Request.Priority.IMMEDIATE, TAG);
                }
            }
        }
    }

    public static ArchiveDownloadedFragment newInstance()
    {
        ArchiveDownloadedFragment fragment = new ArchiveDownloadedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ArchiveDownloadedFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The loader is made once per fragment instance, so it outlives view recreation; loadItems
        // sends nothing while it is null.
        archiveLoader = new ArchiveLoaderImpl(getActivity(), 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_archive_downloaded, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts as soon as the views exist, and the scroll listener is then
        // attached to the newly bound list.
        loadItems(true, false);
        recyclerView.addOnScrollListener(new ArchiveDownloadedScrollListener(this));
    }

    @Override
    public void onRefresh()
    {
        loadItems(false, false);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_error_action:
                // The tag is unboxed from the value showError stored; -15000 and every other code
                // take the same path, which shows the spinner and reloads the first page.
                switch ((Integer) errorButton.getTag()) {
                    case -15000:
                    default:
                        showState(0);
                        loadItems(true, false);
                        break;
                }
                break;
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        VolleyManager.getInstance().cancelAll(TAG);
        // A cancelled page gets no callback, so its flags are cleared here and the next scroll near
        // the end asks for that page again.
        isRequesting = false;
        canLoadMore = false;
        // For example, leaving while the first-page spinner is showing sets the flag, and leaving
        // with the list shown and no refresh running clears it; a fragment being removed never
        // reloads.
        reloadOnStart = !isRemoving() && (progressBar.getVisibility() == View.VISIBLE || swipeRefresh.isRefreshing());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The resend passes byUser false, so showState is not called again, and the spinner left
        // visible at stop keeps showing.
        if (reloadOnStart) {
            reloadOnStart = false;
            loadItems(false, false);
        }
    }
}
