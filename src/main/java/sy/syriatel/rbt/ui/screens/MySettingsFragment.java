/*
 * Lists the user's settings grouped under default, group and personal headers, with loading, data,
 * empty and error states. loadSettings sends the request, and SettingsLoadCallback feeds
 * showSettings or showError. Adding or editing opens EditSettingActivity with request code 31000,
 * and an OK result reloads the list after a 10 ms Handler delay. Deleting asks for confirmation,
 * then DeleteSettingListener and SettingDeleteCallback send the request and reload the same way.
 * The load and the delete share TAG and are cancelled in onDestroy.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.Activity;
import android.app.AlertDialog;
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
import sy.syriatel.rbt.model.PhoneNumber;
import sy.syriatel.rbt.model.RbtSetting;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.activities.EditSettingActivity;
import sy.syriatel.rbt.ui.adapters.SettingActionListener;
import sy.syriatel.rbt.ui.adapters.SettingAdapter;

public class MySettingsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SettingActionListener {

	/**
	 * Volley tag used by both the settings load and the delete request.
	 */
	final static String TAG = "MySettingsFragment_TAG";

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

	/**
	 * Holds the last list received without headers. The adapter gets a separate list with headers
	 * mixed in.
	 */
	private ArrayList settings;

	private SettingAdapter adapter;

	/**
	 * Same three-state switch as the tone list. It has no effect until initViews has found all
	 * three views.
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
	 * The code is kept as the retry button's tag and read back in onClick.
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

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		View addButton = view.findViewById(R.id.btn_add);

		addButton.setOnClickListener(this);
		errorButton.setOnClickListener(this);
	}

	/**
	 * Example: settings with types 2, 5, 3, 2 become the default header and both type-2 items,
	 * then the group header and the type-3 item, then the personal header and the type-5 item.
	 * Within each group the reply's order is kept.
	 */
	void showSettings(ArrayList settingList) {
		settings = settingList;
		setViewState(VIEW_STATE_SHOW_DATA);

		ArrayList defaultList = new ArrayList();
		ArrayList groupList = new ArrayList();
		ArrayList personalList = new ArrayList();

		// type "2" is the default tone, "3" a group tone, anything else a personal one
		for (RbtSetting rbtSetting : (ArrayList<RbtSetting>) settings) {
			// Types are compared as strings, so a type of "02" lands in the personal group.
			if (rbtSetting.getType().equals("2")) {
				defaultList.add(rbtSetting);
			} else if (rbtSetting.getType().equals("3")) {
				groupList.add(rbtSetting);
			} else {
				personalList.add(rbtSetting);
			}
		}

		ArrayList items = new ArrayList<>();

		// A group with no settings gets no header, so an empty reply produces an empty item list.
		if (defaultList.size() != 0) {
			PhoneNumber header = new PhoneNumber(getString(R.string.txt_default_rbt));
			items.add(header);
			items.addAll(defaultList);
		}

		if (groupList.size() != 0) {
			PhoneNumber header = new PhoneNumber(getString(R.string.txt_group_rbt));
			items.add(header);
			items.addAll(groupList);
		}

		if (personalList.size() != 0) {
			PhoneNumber header = new PhoneNumber(getString(R.string.txt_personal_rbt));
			items.add(header);
			items.addAll(personalList);
		}

		adapter = new SettingAdapter(getActivity(), items, this);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * clean true swaps in the full-screen spinner. false is used by swipe refresh, where the pull
	 * indicator is already showing.
	 */
	void loadSettings(boolean clean) {
		if (clean) {
			setViewState(VIEW_STATE_LOADING);
		}

		String userId = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
		// The user id defaults to "0" and the GSM to a fixed number when nothing is stored.
		String gsm = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_GSM", "0990000000");

		// Tagged with TAG so onDestroy can cancel it.
		RequestSender.send(getActivity(), ApiUrls.getSettingsUrl(userId, gsm), new SettingsLoadCallback(this), Request.Priority.IMMEDIATE, TAG);
	}

	public static MySettingsFragment newInstance() {
		MySettingsFragment fragment = new MySettingsFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void onRefresh() {
		// The swipe indicator stays up until SettingsLoadCallback clears it.
		loadSettings(false);
	}

	@Override
	public void onSettingClick(RbtSetting setting) {
		Intent intent = new Intent(getActivity(), EditSettingActivity.class);
		intent.putExtra("sy.syriatel.rbt.RBT_SETTING", setting);
		// 31000 is the code onActivityResult checks, and the setting travels as an extra for
		// editing.
		startActivityForResult(intent, 31000);
	}

	@Override
	public void onSettingDelete(RbtSetting setting) {
		// Cancel has no listener and just closes the dialog. Only OK runs DeleteSettingListener.
		new AlertDialog.Builder(getActivity())
				.setMessage(R.string.dialog_body_delete_setting)
				.setPositiveButton(getString(R.string.dialog_btn_ok), new DeleteSettingListener(this, setting))
				.setNegativeButton(getString(R.string.dialog_btn_cancel), null)
				.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 31000:
				// Only an OK result reloads, so backing out of the editor leaves the list
				// unchanged.
				if (resultCode == Activity.RESULT_OK) {
					new Handler().postDelayed(new SettingsReloadRunnable(this), 10);
				}
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_error_action:
				// The tag was set by showError. Every code triggers the same full reload.
				int code = (int) errorButton.getTag();
				switch (code) {
					case -15000:
						setViewState(VIEW_STATE_LOADING);
						loadSettings(true);
						break;
					default:
						setViewState(VIEW_STATE_LOADING);
						loadSettings(true);
						break;
				}
				break;
			case R.id.btn_add:
				// No setting extra is passed, unlike onSettingClick. It shares code 31000, so
				// saving a new setting also reloads the list.
				Intent intent = new Intent(getActivity(), EditSettingActivity.class);
				startActivityForResult(intent, 31000);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_settings, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Requests are cancelled on destroy; at stop they would leave the spinner or the delete's
		// progress dialog up for good. This also drops a pending delete, since it shares this tag.
		VolleyManager.getInstance().cancelAll(TAG);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load replaces the content with the spinner.
		loadSettings(true);
	}
}
