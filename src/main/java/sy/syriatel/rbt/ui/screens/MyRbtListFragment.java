/*
 * Shows the user's own tones in a list with loading, data, empty and error states. A load starts
 * when the view is created, on swipe refresh and on retry. MyRbtListLoadCallback takes the reply
 * and calls showRbts or showError. Tapping a tone opens a three-item menu handled by
 * RbtItemMenuListener, whose delete path goes through the password dialog and RbtDeleteCallback,
 * which edits rbtList and adapter directly. Playback in the adapter is stopped in onStop, in
 * onCreateView and before each new load result is shown.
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
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.activities.RbtListActivity;
import sy.syriatel.rbt.ui.adapters.MyRbtAdapter;
import sy.syriatel.rbt.ui.adapters.MyRbtListener;

public class MyRbtListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MyRbtListener {

	/**
	 * Volley tag used by the list load and by the delete request, so onDetach cancels both.
	 */
	final static String TAG = "MyRbtListFragment_TAG";

	private static final int VIEW_STATE_LOADING = 0;
	private static final int VIEW_STATE_SHOW_DATA = 1;
	private static final int VIEW_STATE_HAS_ERROR = 2;

	private ContentLoadingProgressBar progressBar;
	private View dataView;
	private View errorHolder;
	View emptyHolder;

	SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private TextView errorText;
	private Button errorButton;
	private LinearLayoutManager layoutManager;

	/**
	 * Package-visible so RbtDeleteCallback can remove a deleted tone from it and then notify
	 * adapter.
	 */
	ArrayList rbtList;

	MyRbtAdapter adapter;

	/**
	 * Shows exactly one of progress bar, data view and error holder. Before initViews has found
	 * all three views it does nothing, and an unknown state also changes nothing.
	 */
	private void setViewState(int state) {
		if (progressBar != null && dataView != null && errorHolder != null) {
			switch (state) {
				case VIEW_STATE_LOADING:
					progressBar.setVisibility(View.VISIBLE);
					dataView.setVisibility(View.GONE);
					errorHolder.setVisibility(View.GONE);
					break;
				case VIEW_STATE_SHOW_DATA:
					progressBar.setVisibility(View.GONE);
					dataView.setVisibility(View.VISIBLE);
					errorHolder.setVisibility(View.GONE);
					break;
				case VIEW_STATE_HAS_ERROR:
					progressBar.setVisibility(View.GONE);
					dataView.setVisibility(View.GONE);
					errorHolder.setVisibility(View.VISIBLE);
					break;
			}
		}
	}

	/**
	 * The code is stored as the retry button's tag, and onClick reads it back with an int cast.
	 * The button is only visible after this call has set it.
	 */
	final void showError(int code, String errorString, String errorAction) {
		errorText.setText(errorString);
		errorButton.setText(errorAction);
		errorButton.setTag(code);
		setViewState(VIEW_STATE_HAS_ERROR);
	}

	private void initViews(View view) {
		progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.pb_loading);
		dataView = view.findViewById(R.id.data);
		errorHolder = view.findViewById(R.id.error_holder);
		emptyHolder = view.findViewById(R.id.empty_holder);

		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		refreshLayout.setOnRefreshListener(this);

		progressBar.getIndeterminateDrawable().setColorFilter(this.getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
		refreshLayout.setColorSchemeResources(R.color.primary);

		errorText = (TextView) view.findViewById(R.id.tv_error);
		errorButton = (Button) view.findViewById(R.id.btn_error_action);

		recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);

		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		View addButton = view.findViewById(R.id.btn_add);

		addButton.setOnClickListener(this);
		errorButton.setOnClickListener(this);
	}

	/**
	 * Publishes the list to the application instance and builds a new adapter on every call
	 * instead of updating the old one.
	 */
	void showRbts(ArrayList rbts) {
		rbtList = rbts;
		RbtApplication.getInstance().setMyRbts(rbtList);
		setViewState(VIEW_STATE_SHOW_DATA);

		adapter = new MyRbtAdapter(getActivity(), rbtList, this);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * The full-screen spinner appears only when showLoading is true and swiped is false. Every
	 * current caller passes swiped false, so showLoading alone decides.
	 */
	private void loadRbtList(boolean showLoading, boolean swiped) {
		if (showLoading && !swiped) {
			setViewState(VIEW_STATE_LOADING);
		}

		String userId = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
		// Both values fall back to defaults when nothing is stored.
		String gsm = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_GSM", "0990000000");

		// Tagged with TAG so onDetach can cancel it.
		RequestSender.send(getActivity(), ApiUrls.getMyRbtsUrl(userId, gsm), new MyRbtListLoadCallback(this), Request.Priority.IMMEDIATE, TAG);
	}

	public static MyRbtListFragment newInstance() {
		MyRbtListFragment fragment = new MyRbtListFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void onRefresh() {
		// No full-screen spinner here. The swipe indicator stays up until MyRbtListLoadCallback
		// clears it.
		loadRbtList(false, false);
	}

	@Override
	public void onMyRbtSelected(RbtDetails rbt) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Order matters, because RbtItemMenuListener maps position 0 to customize, 1 to details
		// and 2 to delete.
		String[] strings = {getString(R.string.btn_customize), getString(R.string.btn_details), getString(R.string.btn_delete)};
		builder.setItems(strings, new RbtItemMenuListener(this, rbt));
		AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_error_action:
				// The tag was set by showError. -15000 and every other code lead to the same full
				// reload.
				int code = (int) errorButton.getTag();
				switch (code) {
					case -15000:
						setViewState(VIEW_STATE_LOADING);
						loadRbtList(true, false);
						break;
					default:
						setViewState(VIEW_STATE_LOADING);
						loadRbtList(true, false);
						break;
				}
				break;
			case R.id.btn_add:
				Intent intent = new Intent(getActivity(), RbtListActivity.class);
				intent.putExtra("sy.syriatel.rbt.LIST_TYPE", 400);
				startActivity(intent);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_rbt_list, container, false);
		// The fragment instance and its adapter can outlive an old view, so any preview still
		// playing is stopped before the new view is built.
		if (adapter != null) {
			adapter.stopPlayback();
		}
		initViews(view);
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cancels outstanding list and delete requests so their replies are not delivered to a
		// detached fragment.
		VolleyManager.getInstance().cancelAll(TAG);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops any preview that is playing once the screen is no longer visible.
		if (adapter != null) {
			adapter.stopPlayback();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load replaces the content with the full-screen spinner.
		loadRbtList(true, false);
	}
}
