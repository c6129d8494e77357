/*
 * Shows a paged list of rows, loading the first page as soon as the view exists and replacing it
 * on swipe refresh or error retry. loadPage reads the endpoint from pageLoader and sends it tagged
 * for this screen, with SettingsPageCallback for an appended page or SettingsRefreshCallback for a
 * full reload. SettingsScrollListener watches scroll positions and calls loadPage when the list
 * nears its end. The scroll snapshot, canLoadMore, isRequesting and reachedEnd are package-private
 * so those helpers can read and write them. onStop cancels tagged requests and remembers an
 * interrupted first load, which onStart sends again.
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
import sy.syriatel.rbt.ui.adapters.SettingArchiveAdapter;
import sy.syriatel.rbt.ui.listeners.ArchiveLoader;
import sy.syriatel.rbt.ui.listeners.ArchiveLoaderImpl;

public class ArchiveSettingsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

        /**
         * SettingsScrollListener stores the child count, total item count and first visible
         * position here on each scroll, then uses them in the bottom check.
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

        SettingArchiveAdapter adapter;

        LinearLayoutManager layoutManager;

        ArchiveLoader pageLoader;

        /**
         * Item count seen when the listener last re-armed. Starting at 0 means the first scroll
         * over a filled list always counts as growth.
         */
        int lastTotalCount = 0;
        /**
         * Inverted flag. True means a page is on its way and the listener waits for the item count
         * to exceed lastTotalCount. False means a request may fire.
         */
        boolean canLoadMore = true;
        /**
         * True from the moment loadPage sends a page until its callback runs or onStop cancels it.
         * It keeps page requests one at a time.
         */
        boolean isRequesting = false;
        /**
         * Rows of slack between the last visible row and the end of the list that still trigger a
         * page load.
         */
        int visibleThreshold = 1;
        /**
         * Never reset; once set, scrolling stops requesting pages.
         */
        boolean reachedEnd = false;
        // A first load that onStop cancelled, to be sent again by onStart.
        private boolean reloadOnStart;

        // 0 = loading, 1 = data, 2 = error
        private void showState(int state) {
                // All three views must be bound; before onCreateView, or with a state other than 0
                // to 2, nothing changes.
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
         * Sets the text before showing the error view. The tag later drives onClick, which unboxes
         * it, so it must always be an int.
         */
        final void showError(int errorTag, String errorMessage, String buttonText) {
                errorText.setText(errorMessage);
                errorButton.setText(buttonText);
                errorButton.setTag(errorTag);
                showState(2);
        }

        /**
         * Needs the activity and resources, so it runs from onCreateView. The refresh listener and
         * the error button click both route back to this fragment.
         */
        private void bindViews(View v) {

                loadingBar = (ContentLoadingProgressBar) v.findViewById(R.id.pb_loading);

                dataView = v.findViewById(R.id.data);

                emptyView = v.findViewById(R.id.empty_holder);

                errorView = v.findViewById(R.id.error_holder);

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
         * Building a fresh adapter resets the list to exactly the given rows, so earlier appended
         * pages are gone after a reload.
         */
        void showList(ArrayList list) {
                items = list;
                showState(1);
                adapter = new SettingArchiveAdapter(getActivity(), items);
                recyclerView.setAdapter(adapter);
        }

        /**
         * With nextPage true and reachedEnd false, a page request is sent unless one is pending.
         * Every other call sends a full reload handled by SettingsRefreshCallback. showLoader matters
         * only for full reloads.
         */
        final void loadPage(boolean showLoader, boolean nextPage) {
                // Page loads never hide the list, and a swipe refresh passes false, so only the
                // first load and retries show the loading bar.
                if (showLoader && !nextPage) {
                        showState(0);
                }
                if (pageLoader != null) {
                        // The loader turns nextPage into an address. A null address means nothing
                        // is sent, so isRequesting stays false and a later scroll can try again.
                        String endpoint = pageLoader.getUrl(nextPage);
                        if (endpoint != null) {
                                if (nextPage && !reachedEnd) {
                                        // next page, one request at a time
                                        if (!isRequesting) {
                                                isRequesting = true;
                                                // Only a request sent here sets isRequesting; full
                                                // reloads below do not touch it.
                                                RequestSender.send(getActivity(), endpoint, new SettingsPageCallback(this), Request.Priority.IMMEDIATE, "ArchiveSettingsFragment_TAG");
                                        }
                                } else {
                                        RequestSender.send(getActivity(), endpoint, new SettingsRefreshCallback(this), Request.Priority.IMMEDIATE, "ArchiveSettingsFragment_TAG");
                                }
                        }
                }
        }

    public static ArchiveSettingsFragment newInstance() {
        ArchiveSettingsFragment fragment = new ArchiveSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

	@Override
        public void onRefresh() {
                // Full reload without the loading bar, since the swipe indicator is the visible
                // progress until the refresh callback stops it.
                loadPage(false, false);
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                case R.id.btn_error_action:
                        // The special code and the default lead to the same reload with the
                        // loading bar, so any tag value retries.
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

	public ArchiveSettingsFragment() {
		// Required empty public constructor
	}

	@Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // The loader must exist before onViewCreated, or the first loadPage would send
                // nothing.
                pageLoader = new ArchiveLoaderImpl(getActivity(), 300);

	}

	@Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
                View v = inflater.inflate(R.layout.fragment_archive_settings, container, false);
                bindViews(v);
                return v;
	}

	@Override
        public void onStop() {
		super.onStop();
                // Cancelling by tag drops both page and refresh requests for this screen.
                VolleyManager.getInstance().cancelAll("ArchiveSettingsFragment_TAG");
                // A cancelled page gets no callback, so its flags are cleared here and the next
                // scroll near the bottom asks for that page again.
                isRequesting = false;
                // Lowering canLoadMore lets the next scroll near the bottom request the cancelled
                // page again.
                canLoadMore = false;
                // Loading bar visible or swipe running means a full reload was cut off. A fragment
                // being removed never schedules one.
                reloadOnStart = !isRemoving() && (loadingBar.getVisibility() == View.VISIBLE || refreshLayout.isRefreshing());
	}

	@Override
        public void onStart() {
                super.onStart();
                if (reloadOnStart) {
                        reloadOnStart = false;
                        // Resends as a plain reload; the progress view left from before the stop
                        // is still showing.
                        loadPage(false, false);
                }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                // First load with the loading bar, then the listener is attached. The response
                // builds the adapter asynchronously, after this returns.
                loadPage(true, false);
                recyclerView.addOnScrollListener(new SettingsScrollListener(this));
        }
}
