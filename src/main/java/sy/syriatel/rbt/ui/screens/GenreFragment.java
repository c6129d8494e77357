/*
 * Shows a genre list fetched from the server for the stored user id, and opens a screen for the
 * genre the user taps. loadGenres sends the request tagged with TAG, and GenreLoadCallback answers
 * by calling showGenres or showError. showState switches between the spinner, the list and the
 * error panel. A first load and a retry from the error button show the spinner, while a swipe
 * refresh keeps the list visible under the swipe indicator.
 */
package sy.syriatel.rbt.ui.screens;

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
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.Genre;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.ui.activities.GenreRbtsActivity;
import sy.syriatel.rbt.ui.adapters.GenreAdapter;
import sy.syriatel.rbt.ui.adapters.GenreListener;

public class GenreFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, GenreListener
{
    private static final String TAG = "GenreFragment_TAG";

    private ContentLoadingProgressBar progressBar;
    private View dataView;
    private View errorHolder;
    private TextView errorText;
    private Button errorButton;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private ArrayList genres;
    private GenreAdapter adapter;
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
     * The code is kept as the retry button's tag for onClick to read; errorText and errorButton
     * are used without a null check, so the views must already be bound.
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
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary),
                PorterDuff.Mode.SRC_IN);
        swipeRefresh.setColorSchemeResources(R.color.primary);

        errorText = (TextView) view.findViewById(R.id.tv_error);
        errorButton = (Button) view.findViewById(R.id.btn_error_action);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        // Each new view gets its own layout manager, because one manager can be attached to only
        // one RecyclerView.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        errorButton.setOnClickListener(this);
    }

    void showGenres(ArrayList genres)
    {
        // Each call builds a new adapter with this fragment as its listener, so a tap on a genre
        // reaches onGenreClick.
        this.genres = genres;
        showState(1);
        adapter = new GenreAdapter(this.genres, this);
        recyclerView.setAdapter(adapter);
    }

    private void loadGenres(boolean byUser)
    {
        // Only a user-started load shows the spinner; a refresh keeps the current list visible.
        if (byUser)
            showState(0);

        // The stored user id, with "0" given as the fallback value, goes into the genre URL.
        String userId = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        RequestSender.send(getActivity(), ApiUrls.getGenresUrl(userId), new GenreLoadCallback(this),
                Request.Priority.IMMEDIATE, TAG);
    }

    public static GenreFragment newInstance()
    {
        GenreFragment fragment = new GenreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public GenreFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_genre, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        loadGenres(true);
    }

    @Override
    public void onRefresh()
    {
        loadGenres(false);
    }

    @Override
    public void onGenreClick(Genre genre)
    {
        Intent intent = new Intent(getActivity(), GenreRbtsActivity.class);
        // The Genre goes into the intent as an extra, so its type must be one an intent can carry.
        intent.putExtra("sy.syriatel.rbt.GENRE", genre);
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_error_action:
                // Every tag value, -15000 included, shows the spinner and reloads;
                // loadGenres(true) then shows the spinner again, which changes nothing further.
                switch ((Integer) errorButton.getTag()) {
                    case -15000:
                    default:
                        showState(0);
                        loadGenres(true);
                        break;
                }
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pending genre requests are cancelled when the fragment goes, so their callbacks do not
        // reach a destroyed fragment; at stop they would leave the spinner up for good.
        VolleyManager.getInstance().cancelAll(TAG);
    }
}
