/*
 * Shows a list of rows from ResponseParser.parseReceivedRows, using the same flow as the other
 * archive screens. The first page loads with the view, a swipe or error retry sends a full reload,
 * and ReceivedScrollListener asks for further pages near the bottom. loadPage picks
 * ReceivedPageCallback to append or ReceivedRefreshCallback to replace, and tags each request so
 * onStop can cancel them. Paging state lives in package-private fields shared with those helpers,
 * and onStart resends a first load that a stop cut off.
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
import sy.syriatel.rbt.ui.adapters.ReceivedArchiveAdapter;
import sy.syriatel.rbt.ui.listeners.ArchiveLoader;
import sy.syriatel.rbt.ui.listeners.ArchiveLoaderImpl;

public class ArchiveReceivedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

        /**
         * Scroll snapshot written by ReceivedScrollListener before each bottom check: child count,
         * adapter item count and first visible position.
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

        ReceivedArchiveAdapter adapter;

        LinearLayoutManager layoutManager;

        ArchiveLoader pageLoader;

        /**
         * Last item count the listener accepted as grown. ReceivedRefreshCallback sets it back to
         * 0 whenever a non-empty list replaces the adapter.
         */
        int lastTotalCount = 0;
    /**
     * True after a page was requested, until the item count grows. False lets the next scroll near
     * the bottom fire a page request.
     */
    boolean canLoadMore = true;
    /**
     * Guards loadPage against a second page request. ReceivedPageCallback and onStop clear it.
     */
    boolean isRequesting = false;
    /**
     * Slack in the bottom check, in rows.
     */
    int visibleThreshold = 1;
    /**
     * Nothing clears this, so once it is set, scroll paging stops.
     */
    boolean reachedEnd = false;
    // A first load that onStop cancelled, to be sent again by onStart.
    private boolean reloadOnStart;

    // 0 = loading, 1 = data, 2 = error
    private void showState(int state) {
        // Before onCreateView binds the views they are null, and the call is ignored.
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
     * The tag is read back as an Integer in onClick. Callers pass either a string resource id or a
     * server code.
     */
    final void showError(int errorTag, String errorMessage, String buttonText) {
        errorText.setText(errorMessage);
        errorButton.setText(buttonText);
        errorButton.setTag(errorTag);
        showState(2);
    }

    /**
     * emptyView is bound but never switched by showState; ReceivedRefreshCallback shows or hides
     * it.
     */
    private void bindViews(View v) {

        loadingBar = (ContentLoadingProgressBar) v.findViewById(R.id.pb_loading);

        dataView = v.findViewById(R.id.data);

        errorView = v.findViewById(R.id.error_holder);

        emptyView = v.findViewById(R.id.empty_holder);

        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        // loading bar tint
        loadingBar.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);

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
     * Replaces the adapter, so rows appended by earlier pages are dropped on every full reload.
     */
    void showList(ArrayList list) {
        items = list;
        showState(1);
        adapter = new ReceivedArchiveAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A page request goes out only when nextPage is true, reachedEnd is false and none is pending.
     * Any other call sends a full reload handled by ReceivedRefreshCallback. showLoader affects
     * full reloads only.
     */
    final void loadPage(boolean showLoader, boolean nextPage) {
        // The loading bar is only used for full reloads; page requests rely on the adapter's
        // progress row.
        if (showLoader && !nextPage) {
            showState(0);
        }

        if (pageLoader != null) {
            // pageLoader builds the address from nextPage. When it returns null, no request is
            // sent and no flag is touched.
            String endpoint = pageLoader.getUrl(nextPage);
            if (endpoint != null) {
                    if (nextPage && !reachedEnd) {
                        // next page, one request at a time
                        if (!isRequesting) {
                            isRequesting = true;
                            RequestSender.send(getActivity(), endpoint, new ReceivedPageCallback(this) , Request.Priority.IMMEDIATE, "ArchiveReceivedFragment_TAG");
                        }
                    } else {
                        RequestSender.send(getActivity(), endpoint, new ReceivedRefreshCallback(this), Request.Priority.IMMEDIATE, "ArchiveReceivedFragment_TAG");
                    }

            }
        }
    }

	public static ArchiveReceivedFragment newInstance() {
		ArchiveReceivedFragment fragment = new ArchiveReceivedFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
        public void onRefresh() {
                // No loading bar here; the swipe indicator is already running, and
                // ReceivedRefreshCallback turns it off.
                loadPage(false, false);
        }

        @Override
        public void onClick(View view) {
                switch (view.getId()) {
                case R.id.btn_error_action:
                        // Any tag value leads to the same retry: the loading bar is shown and a
                        // full reload goes out.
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

	public ArchiveReceivedFragment() {
		// Required empty public constructor
	}

	@Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // Created in onCreate so loadPage in onViewCreated finds a loader.
                pageLoader = new ArchiveLoaderImpl(getActivity(), 400);

	}

	@Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
                View v = inflater.inflate(R.layout.fragment_archive_received, container, false);
                bindViews(v);
                return v;
	}

	@Override
        public void onStop() {
		super.onStop();
                // Drops every request sent under this screen's tag, pages and reloads alike.
                VolleyManager.getInstance().cancelAll("ArchiveReceivedFragment_TAG");
                // A cancelled page gets no callback, so its flags are cleared here and the next
                // scroll near the bottom asks for that page again.
                isRequesting = false;
                // Lets the next scroll near the bottom ask again for a page whose response was
                // cancelled.
                canLoadMore = false;
                // A visible loading bar or active swipe means a full reload was cancelled above.
                // Nothing is scheduled when the fragment is being removed.
                reloadOnStart = !isRemoving() && (loadingBar.getVisibility() == View.VISIBLE || refreshLayout.isRefreshing());
	}

	@Override
        public void onStart() {
                super.onStart();
                if (reloadOnStart) {
                        reloadOnStart = false;
                        // The loading bar or swipe indicator left from before the stop still shows
                        // progress, so no loader is requested.
                        loadPage(false, false);
                }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                // Sends the first load before attaching the listener; the adapter it uses is
                // created when the response arrives.
                loadPage(true, false);
                recyclerView.addOnScrollListener(new ReceivedScrollListener(this));
        }
}
