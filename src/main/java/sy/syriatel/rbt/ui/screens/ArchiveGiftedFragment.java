/*
 * Shows a list of rows from ResponseParser.parseGiftedRows. It loads the first page when the view
 * is created, reloads on swipe or error retry, and appends more pages as the user scrolls near the
 * bottom. loadPage asks pageLoader for the endpoint and sends it under one request tag, with
 * GiftedPageCallback to append or GiftedRefreshCallback to replace. GiftedScrollListener decides
 * when the next page is due. The package-private scroll counters, canLoadMore, isRequesting and
 * reachedEnd are shared with those helpers. onStop cancels everything under the tag, and onStart
 * resends a first load that was cut off.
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
import sy.syriatel.rbt.ui.adapters.GiftedArchiveAdapter;
import sy.syriatel.rbt.ui.listeners.ArchiveLoader;
import sy.syriatel.rbt.ui.listeners.ArchiveLoaderImpl;

public class ArchiveGiftedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

        /**
         * visibleCount, totalCount and firstVisiblePosition are rewritten by GiftedScrollListener
         * on each scroll while reachedEnd is false, and read only in its bottom check.
         */
        int visibleCount;

        int totalCount;

        int firstVisiblePosition;

        private ContentLoadingProgressBar loadingBar;

        private View dataView;

        private View errorView;

        View emptyView;

        SwipeRefreshLayout refreshLayout;

        RecyclerView recyclerView;

        private TextView errorText;

        private Button errorButton;

        private ArrayList items;

        GiftedArchiveAdapter adapter;

        LinearLayoutManager layoutManager;

        ArchiveLoader pageLoader;

        /**
         * Item count the scroll listener last saw grow to. GiftedRefreshCallback resets it to 0 so
         * the counts of a new adapter are measured from zero again.
         */
        int lastTotalCount = 0;
        /**
         * True while a page has been asked for and the listener waits for the item count to pass
         * lastTotalCount. False means the next scroll near the bottom may request a page.
         */
        boolean canLoadMore = true;
        /**
         * Set by loadPage when a page request goes out. Cleared by every GiftedPageCallback
         * outcome and by onStop, so at most one page request is pending.
         */
        boolean isRequesting = false;
        /**
         * Extra rows of slack in the bottom check. With 1, loading starts when the last row is one
         * position away from being on screen.
         */
        int visibleThreshold = 1;
        /**
         * Only ever set to true; once set, scrolling requests no more pages.
         */
        boolean reachedEnd = false;
        // A first load that onStop cancelled, to be sent again by onStart.
        private boolean reloadOnStart;

        // 0 = loading, 1 = data, 2 = error
        private void showState(int state) {
                // The views are null until bindViews runs in onCreateView, so a call made before
                // that changes nothing. An unknown state value also changes nothing.
                if (loadingBar != null && dataView != null && errorView != null) {
                        switch (state) {
                                case 0:
                                        loadingBar.setVisibility(View.VISIBLE);
                                        dataView.setVisibility(View.GONE);
                                        errorView.setVisibility(View.GONE);
                                        break;
                                case 1:
                                        loadingBar.setVisibility(View.GONE);
                                        dataView.setVisibility(View.VISIBLE);
                                        errorView.setVisibility(View.GONE);
                                        break;
                                case 2:
                                        loadingBar.setVisibility(View.GONE);
                                        dataView.setVisibility(View.GONE);
                                        errorView.setVisibility(View.VISIBLE);
                                        break;
                        }
                }
        }

        /**
         * The tag carries the error code, either a message resource id or a server code. onClick
         * unboxes it as an Integer, so it must be set before the button can be clicked.
         */
        final void showError(int errorTag, String errorMessage, String buttonText) {
                errorText.setText(errorMessage);
                errorButton.setText(buttonText);
                errorButton.setTag(errorTag);
                showState(2);
        }

        /**
         * Called from onCreateView, where getActivity() and getResources() are available.
         * emptyView is only bound here; GiftedRefreshCallback toggles it and showState leaves it
         * alone.
         */
        private void bindViews(View v) {

                loadingBar = (ContentLoadingProgressBar) v.findViewById(R.id.pb_loading);

                dataView = v.findViewById(R.id.data);

                errorView = v.findViewById(R.id.error_holder);

                emptyView = v.findViewById(R.id.empty_holder);

                refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
                refreshLayout.setOnRefreshListener(this);

                // loading bar tint
                loadingBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);

                // swipe refresh view
                refreshLayout.setColorSchemeResources(R.color.primary);

                errorText = (TextView) v.findViewById(R.id.tv_error);

                errorButton = (Button) v.findViewById(R.id.btn_error_action);

                recyclerView = (RecyclerView) v.findViewById(R.id.rv_list);
                layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);

                errorButton.setOnClickListener(this);
        }

        /**
         * A new adapter is built on every call, so a full reload discards any pages appended
         * earlier and scrolling starts over from the new list.
         */
        void showList(ArrayList list) {
                items = list;
                showState(1);
                adapter = new GiftedArchiveAdapter(getActivity(), items);
                recyclerView.setAdapter(adapter);
        }

        /**
         * If nextPage is true and reachedEnd is false, a page request is sent unless one is already
         * pending. Every other call sends a full reload that GiftedRefreshCallback handles.
         * showLoader only applies to full reloads.
         */
        final void loadPage(boolean showLoader, boolean nextPage) {
                // Page requests keep the list on screen and show the adapter's progress row
                // instead. Only a full reload may switch to the loading bar.
                if (showLoader && !nextPage) {
                        showState(0);
                }
                if (pageLoader != null) {
                        // The URL is fetched with nextPage before the branch, so pageLoader
                        // decides which page the address points to. A null result sends nothing
                        // and leaves isRequesting unchanged.
                        String endpoint = pageLoader.getUrl(nextPage);
                        if (endpoint != null) {
                                if (nextPage && !reachedEnd) {
                                        // next page, one request at a time
                                        if (!isRequesting) {
                                                isRequesting = true;
                                                RequestSender.send(getActivity(), endpoint , new GiftedPageCallback(this), Request.Priority.IMMEDIATE, "ArchiveGiftedFragment_TAG");
                                        }
                                } else {
                                        RequestSender.send(getActivity(), endpoint, new GiftedRefreshCallback(this), Request.Priority.IMMEDIATE, "ArchiveGiftedFragment_TAG");
                                }
                        }
                }
        }

    public static ArchiveGiftedFragment newInstance() {
        ArchiveGiftedFragment fragment = new ArchiveGiftedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // showLoader is false because the swipe indicator already shows progress.
        // GiftedRefreshCallback sees isRefreshing() and stops it.
        loadPage(false, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_error_action:
                // Both branches do the same thing: switch to the loading bar and send a full
                // reload. The error view stays hidden until the new result arrives.
                switch ((Integer) errorButton.getTag()) {
                    case -15000:
                        showState(0);
                        loadPage(true, false);
                        break;
                    default:
                        // default behavior is refersh
                        showState(0);
                        loadPage(true, false);
                        break;
                }
                break;
        }
    }

    public ArchiveGiftedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // pageLoader must exist before onViewCreated calls loadPage, otherwise that call would
        // send nothing.
        pageLoader = new ArchiveLoaderImpl(getActivity(), 200);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_archive_gifted, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling by tag drops both page and refresh requests for this screen.
        VolleyManager.getInstance().cancelAll("ArchiveGiftedFragment_TAG");
        // A cancelled page gets no callback, so its flags are cleared here and the next scroll
        // near the bottom asks for that page again.
        isRequesting = false;
        // With canLoadMore false, the next scroll that meets the bottom check requests a page
        // again instead of waiting for a count that a cancelled request would never raise.
        canLoadMore = false;
        // The loading bar or swipe indicator still showing means a full reload was in flight.
        // isRemoving() keeps a fragment that is going away from scheduling one.
        reloadOnStart = !isRemoving() && (loadingBar.getVisibility() == View.VISIBLE || refreshLayout.isRefreshing());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (reloadOnStart) {
            reloadOnStart = false;
            // No loader is requested because the loading bar or swipe indicator from before the
            // stop is still visible.
            loadPage(false, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load shows the loading bar. The scroll listener is attached afterwards, and
        // the response arrives asynchronously and builds the adapter the listener relies on.
        loadPage(true, false);
        recyclerView.addOnScrollListener(new GiftedScrollListener(this));
    }
}
