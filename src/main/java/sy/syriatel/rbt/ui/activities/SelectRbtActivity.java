/*
 * Loads the user's tones from the server and shows them as a checkable list, keeping the user's
 * ticks across refreshes. setViewState switches between three views: a progress bar during the
 * first load, the swipe-refresh list once rows reach showRbtList, and an error holder filled by
 * showError. Pull-to-refresh and the error button both call loadRbts. Every request carries one
 * tag, so onDestroy can cancel whatever is still pending. Save returns a copy of the adapter's
 * ticked tones, and does so only after a list has been shown.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.ui.adapters.SelectableRbtAdapter;

/**
 * Picks the tones of a setting from the user's own tones. The tones passed in SELECTED_RBTS start
 * checked; Save returns the checked ones under the same key.
 */
public class SelectRbtActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    SwipeRefreshLayout swipeRefresh;
    private ContentLoadingProgressBar progressBar;
    private View errorHolder;
    private TextView errorText;
    private Button errorButton;
    private RecyclerView recyclerView;
    /**
     * Null until the first list arrives; Save and showRbtList both test for that.
     */
    private SelectableRbtAdapter adapter;
    /** The tones checked when the screen opened. */
    private ArrayList<RbtDetails> selected;

    /** 0 loading, 1 list, 2 error. The list view is the swipe-refresh layout. */
    private void setViewState(int state) {
        // Exactly one view is visible for states 0 to 2; any other value hides all three.
        progressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        swipeRefresh.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        errorHolder.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    final void showError(int code, String message, String action) {
        errorText.setText(message);
        errorButton.setText(action);
        // The code is kept as the button's tag. onClick here checks only the view id and reloads.
        errorButton.setTag(code);
        setViewState(2);
    }

    final void showRbtList(ArrayList<RbtDetails> rbts) {
        // Checks made before a refresh are kept.
        if (adapter != null) {
            // On the first load, selected still holds the tones passed in. After that, it is
            // replaced by a copy of the old adapter's ticks.
            selected = new ArrayList<RbtDetails>(adapter.getSelected());
        }
        adapter = new SelectableRbtAdapter(this, rbts, selected);
        recyclerView.setAdapter(adapter);
        setViewState(1);
    }

    private void loadRbts() {
        // Missing preferences fall back to id "0" and the default GSM shown, so a request is
        // always sent.
        String userId = Preferences.loadPreference(this, "sy.syriatel.rbt.KEY_USER_ID", "0");
        String gsm = Preferences.loadPreference(this, "sy.syriatel.rbt.KEY_GSM", "0990000000");
        // Each call sends a new request, so a refresh while one is pending sends a second under
        // the same tag.
        RequestSender.send(this, ApiUrls.getMyRbtsUrl(userId, gsm), new SelectRbtCallback(this),
                Request.Priority.IMMEDIATE, "SelectRbtActivity_TAG");
    }

    @Override
    public void onRefresh() {
        // Unlike the error button, this keeps the list visible and shows no loading state.
        loadRbts();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_error_action) {
            // Brings the progress bar back before retrying.
            setViewState(0);
            loadRbts();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_rbt);
        setTitle(R.string.txt_rbts_label);

        // The extra is cast to a list of RbtDetails without a check. When it is absent, no tones
        // start ticked.
        selected = (ArrayList<RbtDetails>) getIntent().getSerializableExtra("sy.syriatel.rbt.SELECTED_RBTS");
        if (selected == null) {
            selected = new ArrayList<RbtDetails>();
        }

        progressBar = (ContentLoadingProgressBar) findViewById(R.id.pb_loading);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.primary);
        errorHolder = findViewById(R.id.error_holder);
        errorText = (TextView) findViewById(R.id.tv_error);
        errorButton = (Button) findViewById(R.id.btn_error_action);
        errorButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list stays hidden behind the progress bar until the first answer arrives.
        setViewState(0);
        loadRbts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shares the select-time menu; its action_save item is handled below.
        getMenuInflater().inflate(R.menu.menu_select_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // Nothing is returned until the list has loaded.
                if (adapter != null) {
                    Intent data = new Intent();
                    // A new list is returned, so the result does not share the adapter's own
                    // collection.
                    data.putExtra("sy.syriatel.rbt.SELECTED_RBTS", new ArrayList<RbtDetails>(adapter.getSelected()));
                    setResult(RESULT_OK, data);
                    finish();
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any load still pending under this screen's tag.
        VolleyManager.getInstance().cancelAll("SelectRbtActivity_TAG");
    }
}
