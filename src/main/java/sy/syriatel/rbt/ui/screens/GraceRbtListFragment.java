/*
 * Lists the user's grace tones from the server and offers, for each one, a details screen or a
 * second action that first asks for a password. loadRbts sends the request tagged with TAG to
 * GraceRbtListCallback, and showState switches between the spinner, the list and the error panel.
 * Tapping a tone opens a two-item dialog whose choices RbtItemDialogListener carries out. The
 * adapter's playback is stopped when the fragment stops or makes a new view, and pending requests
 * are cancelled on detach.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.ui.activities.RbtListActivity;
import sy.syriatel.rbt.ui.adapters.MyRbtAdapter;
import sy.syriatel.rbt.ui.adapters.MyRbtListener;

public class GraceRbtListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, MyRbtListener
{
    private static final String TAG = "GraceRbtListFragment_TAG";

    private ContentLoadingProgressBar progressBar;
    private View dataView;
    private View errorHolder;
    private TextView errorText;
    private Button errorButton;
    /**
     * emptyHolder, rbts and adapter are package-private, so classes in this package, such as the
     * list callback, can reach them.
     */
    View emptyHolder;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    ArrayList rbts;
    MyRbtAdapter adapter;
    private LinearLayoutManager layoutManager;

    // 0: loading, 1: data, 2: error
    private void showState(int state)
    {
        // Returns without any change until bindViews has set the views; a state other than 0, 1 or
        // 2 changes nothing.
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
     * The code is stored as the retry button's tag for onClick; the views must already be bound,
     * because they are used without a null check.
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
        errorHolder = view.findViewById(R.id.error_holder);
        emptyHolder = view.findViewById(R.id.empty_holder);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary),
                PorterDuff.Mode.SRC_IN);
        swipeRefresh.setColorSchemeResources(R.color.primary);

        errorText = (TextView) view.findViewById(R.id.tv_error);
        errorButton = (Button) view.findViewById(R.id.btn_error_action);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The layout's add button is hidden on this screen.
        view.findViewById(R.id.btn_add).setVisibility(View.GONE);

        errorButton.setOnClickListener(this);
    }

    void showRbts(ArrayList rbts)
    {
        this.rbts = rbts;
        // Grace tones are not the user's tones, so the app-wide owned list (setMyRbts) is
        // left as it is: details of a grace tone offer to renew it, not to customise it.
        showState(1);
        // A new adapter is built on each call with this fragment as its listener, so a tap on a
        // tone reaches onMyRbtSelected.
        adapter = new MyRbtAdapter(getActivity(), this.rbts, this);
        recyclerView.setAdapter(adapter);
    }

    private void loadRbts(boolean showProgress, boolean byUser)
    {
        // The spinner shows only when showProgress is true and byUser is false: onViewCreated and
        // the retry button pass (true, false) and show it, while a swipe refresh passes (false,
        // false) and keeps the list visible.
        if (showProgress && !byUser)
            showState(0);

        // The stored user id, with "0" given as the fallback value, goes into the grace tones URL.
        String userId = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        RequestSender.send(getActivity(), ApiUrls.getQueryRbtsGraceUrl(userId), new GraceRbtListCallback(this),
                Request.Priority.IMMEDIATE, TAG);
    }

    public static GraceRbtListFragment newInstance()
    {
        GraceRbtListFragment fragment = new GraceRbtListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public GraceRbtListFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_my_rbt_list, container, false);
        // The adapter field outlives the old view, so any playback it started is stopped before
        // the new views are bound.
        if (adapter != null) {
            adapter.stopPlayback();
        }
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        loadRbts(true, false);
    }

    @Override
    public void onRefresh()
    {
        loadRbts(false, false);
    }

    @Override
    public void onMyRbtSelected(final RbtDetails rbt)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The order of the items matters, because RbtItemDialogListener maps index 0 to details
        // and index 1 to the password dialog.
        CharSequence[] items = {getString(R.string.btn_details), getString(R.string.btn_delete)};
        builder.setItems(items, new RbtItemDialogListener(this, rbt));
        AlertDialog dialog = builder.create();
        // The dialog can be closed with back or with a touch outside it, without choosing
        // anything.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_error_action:
                // Every tag value, -15000 included, shows the spinner and loads the list again.
                switch ((Integer) errorButton.getTag()) {
                    case -15000:
                    default:
                        showState(0);
                        loadRbts(true, false);
                        break;
                }
                break;

            case R.id.btn_add:
                Intent intent = new Intent(getActivity(), RbtListActivity.class);
                // The list type 400 is passed as an extra for RbtListActivity to read.
                intent.putExtra("sy.syriatel.rbt.LIST_TYPE", 400);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Stopping the fragment leaves no tone playing; the adapter is null until the first list
        // has been shown.
        if (adapter != null) {
            adapter.stopPlayback();
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Pending tagged requests are dropped once the fragment detaches from its activity.
        VolleyManager.getInstance().cancelAll(TAG);
    }
}
