/*
 * Shows the ringback-tone groups of the user whose id is stored in preferences, with loading, data
 * and error states, pull-to-refresh and an add button. loadGroups sends the request, and
 * GroupListCallback returns the result to showGroups or showError. A tap on a group goes to an
 * optional OnGroupSelectedListener, or else to an options dialog whose listeners rename, open
 * members or delete. showState does nothing until bindViews has set the views.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.RingbackTone;
import sy.syriatel.rbt.ui.adapters.GroupAdapter;
import sy.syriatel.rbt.ui.adapters.GroupListener;

public class GroupListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, GroupListener {
    View emptyHolder;
    GroupAdapter adapter;
    /**
     * Raw list of RingbackTone groups, replaced wholesale by showGroups. Callbacks remove entries
     * from it, and onActivityResult casts it to a typed list.
     */
    ArrayList groups;
    SwipeRefreshLayout swipeRefresh;
    private OnGroupSelectedListener listener;
    private ContentLoadingProgressBar progressBar;
    private View dataView;
    private View errorHolder;
    private TextView errorText;
    private TextView emptyText;
    private Button errorButton;
    private RecyclerView recyclerView;

    /**
     * Returns null when the name is acceptable and a message otherwise. Only an empty name is
     * rejected, and callers trim first, so a name made only of spaces is rejected too.
     */
    String validateGroupName(String name) {
        if (name.equals("")) {
            return getString(R.string.error_empty_group_name);
        }
        return null;
    }

    /**
     * State 0 shows only the progress bar, 1 only the data view with the empty text hidden, and 2
     * only the error holder. Any other value changes nothing.
     */
    private void showState(int state) {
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
                emptyText.setVisibility(View.GONE);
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
     * Fills the error screen and stores the code as the button's tag, autoboxed to an Integer.
     * onClick reads the tag back when the retry button is pressed.
     */
    final void showError(int errorCode, String errorText, String errorButtonText) {
        this.errorText.setText(errorText);
        this.errorButton.setText(errorButtonText);
        this.errorButton.setTag(errorCode);
        showState(2);
    }

    private void bindViews(View v) {
        this.progressBar = (ContentLoadingProgressBar) v.findViewById(R.id.pb_loading);
        this.dataView = v.findViewById(R.id.data);
        this.errorHolder = v.findViewById(R.id.error_holder);
        this.emptyHolder = v.findViewById(R.id.empty_holder);

        this.swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        this.swipeRefresh.setOnRefreshListener(this);

        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary),
                PorterDuff.Mode.SRC_IN);
        swipeRefresh.setColorSchemeResources(R.color.primary);

        this.errorText = (TextView) v.findViewById(R.id.tv_error);
        this.emptyText = (TextView) v.findViewById(R.id.tv_error_empty);
        this.errorButton = (Button) v.findViewById(R.id.btn_error_action);

        emptyText.setVisibility(View.GONE);

        this.recyclerView = (RecyclerView) v.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        v.findViewById(R.id.btn_add).setOnClickListener(this);
        this.errorButton.setOnClickListener(this);
    }

    /**
     * Each call builds a new adapter instead of updating the old one, and switches to the data
     * state. The empty text appears only when no groups came back.
     */
    void showGroups(ArrayList items) {
        this.groups = items;

        showState(1);

        if (groups.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        }

        adapter = new GroupAdapter(groups, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * forceRefresh true puts up the full-screen loader. Pull-to-refresh passes false, so only the
     * swipe spinner shows progress and the list stays visible. The id and GSM number are read from
     * preferences, each with a default argument.
     */
    void loadGroups(boolean forceRefresh) {
        if (forceRefresh) {
            showState(0);
        }

        String id = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        String gsm = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_GSM", "0990000000");

        // Tagged with GroupListFragment_TAG, so onDestroy cancels it if the screen goes away
        // first.
        RequestSender.send(getActivity(), ApiUrls.getUserGroupsUrl(id ,gsm), new GroupListCallback(this), Request.Priority.IMMEDIATE, "GroupListFragment_TAG");
    }

    public static GroupListFragment newInstance() {
        GroupListFragment instance = new GroupListFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Returns this so the call can be chained after newInstance. With a listener set, group taps
     * select the group instead of opening options.
     */
    public GroupListFragment setOnGroupSelectedListener(OnGroupSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onRefresh() {
        loadGroups(false);
    }

    /**
     * With a listener, the tap is passed on as a selection. Without one, an options list opens,
     * and GroupOptionsListener handles its entries by index.
     */
    @Override
    public void onGroupClick(RingbackTone group) {
        if (listener != null) {
            listener.onGroupSelected(group);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setItems(R.array.group_options, new GroupOptionsListener(this, group));
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent args) {
        super.onActivityResult(request, result, args);

        // 19000 is the request code GroupOptionsListener uses when opening GroupMembersActivity.
        // The result holds the edited group under the same extra key it was sent with.
        switch (request) {
            case 19000:
                if (result == Activity.RESULT_OK) {
                    RingbackTone group = (RingbackTone) args.getSerializableExtra("sy.syriatel.rbt.GROUP");

                    // find the edited group and copy the returned values into it
                    int i = 0;
                    // Matches on code. The counter i is the position passed to notifyItemChanged,
                    // so only that row is rebound.
                    for (RingbackTone rbt : (ArrayList<RingbackTone>) groups) {
                        if (rbt.getCode().equals(group.getCode())) {
                            rbt.setName(group.getName());
                            rbt.setMembers(group.getMembers());
                            break;
                        }
                        i++;
                    }

                    this.adapter.notifyItemChanged(i);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_error_action:
                // The tag holds the code given to showError, unboxed here. Both branches show the
                // loader and reload with forceRefresh true.
                switch ((int) this.errorButton.getTag()) {
                    case -15000:
                        showState(0);
                        this.loadGroups(true);
                        break;

                    default:
                        showState(0);
                        this.loadGroups(true);
                        break;
                }
                break;
            case R.id.btn_add:
                // The same dialog layout serves both add and rename. The positive button gets no
                // listener here because AddGroupDialogShowListener sets one after show, which
                // keeps the dialog open on an invalid name.
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_group_info, null);
                final EditText et_name = (EditText) dialogView.findViewById(R.id.et_name);

                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_add_group_title)
                        .setView(dialogView)
                        .setPositiveButton(getString(R.string.dialog_btn_add), null)
                        .setNegativeButton(getString(R.string.dialog_btn_cancel), null)
                        .create();

                dialog.setOnShowListener(new AddGroupDialogShowListener(this, dialog, et_name));
                dialog.show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_list, container, false);
        this.bindViews(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged for this screen so that no reply is delivered after the
        // screen is destroyed; at stop it would leave the spinner or the progress dialog up.
        VolleyManager.getInstance().cancelAll("GroupListFragment_TAG");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadGroups(true);
    }
}
