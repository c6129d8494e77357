/*
 * Shows the signed-in user's complaints and keeps the screen in one of three states: loading,
 * list, or error with a retry button. loadComplaints reads the stored user id and sends a tagged
 * request. Its ComplaintsResponseCallback calls back into showComplaints or showError and stops
 * the swipe spinner. Loads start from onViewCreated, swipe-to-refresh, the error button, a
 * successful return from SubmitComplaintActivity through ComplaintsReloadTask, and onStart after
 * onStop cancelled a pending request. Tapping a row opens ComplaintDetailsActivity with that
 * complaint's id.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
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
import sy.syriatel.rbt.model.Complaint;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.activities.ComplaintDetailsActivity;
import sy.syriatel.rbt.ui.activities.SubmitComplaintActivity;
import sy.syriatel.rbt.ui.adapters.ComplaintAdapter;
import sy.syriatel.rbt.ui.adapters.ComplaintListener;

public class ComplaintsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ComplaintListener {

    private ContentLoadingProgressBar progressBar;
    private View dataView;
    private View errorHolder;
    private TextView errorText;
    private Button errorButton;
    /**
     * Package-private so ComplaintsResponseCallback can check and stop the refresh spinner.
     */
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;

    private ArrayList<Complaint> complaints;
    private ComplaintAdapter adapter;
    // A load that onStop cancelled, to be sent again by onStart.
    private boolean reloadOnStart;

    /**
     * Updates the view state.
     * @param state The current state (0 loading, 1 data, 2 error)
     */
    private void updateViewState(int state) {

        // These fields are null until initViews has run, so a call made earlier is ignored instead
        // of throwing; a state other than 0, 1 or 2 also changes nothing.
        if (progressBar == null || dataView == null || errorHolder == null) {
            return;
        }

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
            default:
                break;
        }
    }

    /**
     * Shows error holder with message and action text.
     *
     * @param errorCode  the error code
     * @param errMessage the error message
     * @param actionText the action text
     */
    final void showError(int errorCode, String errMessage, String actionText) {
        errorText.setText(errMessage);
        errorButton.setText(actionText);
        // The code is kept as the button's tag so onClick can read it back when the user taps
        // retry.
        errorButton.setTag(errorCode);
        updateViewState(2);
    }

    private void initViews(View rootView) {

        progressBar = (ContentLoadingProgressBar) rootView.findViewById(R.id.pb_loading);
        dataView = rootView.findViewById(R.id.data);
        errorHolder = rootView.findViewById(R.id.error_holder);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(
                R.color.primary), PorterDuff.Mode.SRC_IN);
        swipeRefresh.setColorSchemeResources(R.color.primary);
        errorText = (TextView)rootView.findViewById(R.id.tv_error);
        errorButton = (Button)rootView.findViewById(R.id.btn_error_action);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        rootView.findViewById(R.id.btn_add).setOnClickListener(this);
        errorButton.setOnClickListener(this);
    }

    /**
     * Keeps a reference to the given list and builds a new adapter for it on every call, replacing
     * whatever the RecyclerView showed before.
     */
    void showComplaints(ArrayList<Complaint> items) {
        complaints = items;
        updateViewState(1);

        adapter = new ComplaintAdapter(complaints, this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * With showProgress false the current view stays in place, which suits loads where a spinner
     * is already showing, such as swipe refresh or onStart resuming a load.
     */
    void loadComplaints(boolean showProgress) {

        if (showProgress) {
            updateViewState(0);
        }

        // With no stored user id the default "0" is used in the URL.
        String userId = Preferences.loadPreference(getActivity(),
                "sy.syriatel.rbt.KEY_USER_ID", "0");

        // The request is sent at IMMEDIATE priority under this fragment's tag, the same string
        // onStop passes to cancelAll.
        RequestSender.send(getActivity(), ApiUrls.getMyComplaintsUrl(userId),
                new ComplaintsResponseCallback(this), Request.Priority.IMMEDIATE, "ComplaintsFragment_TAG");

    }

    public static ComplaintsFragment newInstance() {
        ComplaintsFragment fragment = new ComplaintsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ComplaintsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onRefresh() {
        // No progress view is needed because the SwipeRefreshLayout spinner is already showing and
        // the callback stops it.
        loadComplaints(false);
    }

    @Override
    public void onComplaintClick(Complaint complaint) {
        Intent intent = new Intent(getActivity(), ComplaintDetailsActivity.class);
        intent.putExtra("sy.syriatel.rbt.COMPLAINT_ID", complaint.getId());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 21000:
                if (resultCode == Activity.RESULT_OK) {
                    Handler handler = new Handler();
                    // The reload runs 10 ms later on the current thread's Handler instead of
                    // directly inside the result callback; other request codes and results are
                    // ignored.
                    handler.postDelayed(new ComplaintsReloadTask(this), 10);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(getActivity(), SubmitComplaintActivity.class);
                startActivityForResult(intent, 21000);
                break;
            case R.id.btn_error_action:
                // Unboxes the Integer tag set by showError; both branches reset to the loading
                // view and reload with progress, so every error code is retried the same way.
                switch ((int) errorButton.getTag()) {
                    case -15000:
                        updateViewState(0);
                        loadComplaints(true);
                        break;
                    default:
                        updateViewState(0);
                        loadComplaints(true);
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_complaints, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling by tag drops any pending list request, so its callback is not delivered while
        // the fragment is stopped.
        VolleyManager.getInstance().cancelAll("ComplaintsFragment_TAG");
        // A visible progress bar or a running swipe spinner means a load was still pending when it
        // was cancelled; for example, stopping during the first load leaves state 0, so the flag
        // becomes true.
        reloadOnStart = progressBar.getVisibility() == View.VISIBLE || swipeRefresh.isRefreshing();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the flag before reloading so a later start does not send the request again;
        // showProgress is false because the cancelled load's indicator is still on screen.
        if (reloadOnStart) {
            reloadOnStart = false;
            loadComplaints(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each newly created view starts with a full loading-state request.
        loadComplaints(true);
    }


}
