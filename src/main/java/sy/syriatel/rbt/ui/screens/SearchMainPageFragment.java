/*
 * Runs a keyword search for the stored user id and shows the result as a three-column grid of two
 * sections, each under a full-width header, or else an error view with a retry button. Row actions
 * from the adapter open the details or settings screen, install a tone behind a progress dialog,
 * open the gifting dialog or pass a section to the listener. Search, install and gift requests all
 * share one tag, so onDestroy cancels every one still pending. SearchSpanSizeLookup reads
 * sectionHeaderIndex, which showResult sets, to decide which rows span the whole width.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.CodeText;
import sy.syriatel.rbt.model.ListPair;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.activities.EditSettingActivity;
import sy.syriatel.rbt.ui.activities.RbtDetailsActivity;
import sy.syriatel.rbt.ui.adapters.SearchActionListener;
import sy.syriatel.rbt.ui.adapters.SearchAdapter;
import sy.syriatel.rbt.ui.decoration.SpacingItemDecoration;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Search process - show {@link GiftingInfoDialog} on clicking Gift Button
 * - gift rbt and show the received toast result
 * <p/>
 * this fragment is created with a keyword parameter
 */
public class SearchMainPageFragment extends Fragment
        implements View.OnClickListener, ResponseCallback, SearchActionListener {

    private ContentLoadingProgressBar loadingBar;
    private View dataView;
    private View errorView;
    private RecyclerView recyclerView;
    /**
     * Package-private so SetRbtResponseListener can refresh one row after an install.
     */
    SearchAdapter adapter;
    private String keyword;
    private ListPair result;
    private TextView errorText;
    private Button errorButton;
    private SearchSectionListener sectionListener;
    /**
     * Column count shared by the grid, the spacing decoration and the adapter;
     * SearchSpanSizeLookup returns 3 for full-width rows, matching this value.
     */
    private final int spanCount = 3;
    /**
     * Set to the second section header's position only when the first section has fewer than 3
     * items; otherwise it keeps its value, which is -1 on a fresh fragment.
     */
    int sectionHeaderIndex = -1;

    public SearchMainPageFragment() {
    }

    /**
     * The keyword goes into the arguments bundle, so it is kept when the fragment is re-created
     * and is read back in onCreate.
     */
    public static SearchMainPageFragment newInstance(String keyword) {
        SearchMainPageFragment frg = new SearchMainPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEYWORD", keyword);
        frg.setArguments(args);
        return frg;
    }

    /**
     * The user id falls back to "0" when none is stored; the response comes back to this
     * fragment's ResponseCallback methods.
     */
    private void loadSearch() {
        //show loading view
        setViewState(0);
        String userId = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        //building request
        String url = ApiUrls.getSearchMainPageUrl(userId, keyword);
        //sending request
        RequestSender.send(getActivity(), url, this, Request.Priority.IMMEDIATE, "SearchMainPageFragment_TAG");
    }

    /**
     * The status becomes the retry button's tag, which onClick reads back.
     */
    private void showError(int serverStatus, String message, String actionName) {
        //set error text to result
        errorText.setText(message);
        //set error button action
        errorButton.setText(actionName);
        errorButton.setTag(serverStatus);
        //show the error layout
        setViewState(2);
    }

    private void initViews(View rootView) {
        loadingBar =
                (ContentLoadingProgressBar) rootView.findViewById(R.id.pb_loading);
        dataView = rootView.findViewById(R.id.data);
        errorView = rootView.findViewById(R.id.error_holder);
        loadingBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary),
                                                             PorterDuff.Mode.SRC_IN);

        //error holder
        errorText = (TextView) rootView.findViewById(R.id.tv_error);
        errorButton = (Button) rootView.findViewById(R.id.btn_error_action);
        //recycler view
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        // Decides for each position whether a row takes all columns or one.
        layoutManager.setSpanSizeLookup(new SearchSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        //spacing
        int spacing = getResources().getDimensionPixelSize(R.dimen.home_list_spacing);
        recyclerView.addItemDecoration(
                new SpacingItemDecoration(spacing, layoutManager.getSpanCount()));
        errorButton.setOnClickListener(this);
    }

    /**
     * A null result leaves only a toast on screen, because the earlier loading state already hid
     * the data and error views and this branch hides the loading bar.
     */
    private void showResult(ListPair result) {
        this.result = result;
        if (this.result != null) {
            //hide loading and show data
            setViewState(1);
            String[] headers = getResources().getStringArray(R.array.search_sub_headers);
            ArrayList items = new ArrayList();
            // Builds one flat list: a CodeText header (100) before the first section's items and
            // one (200) before the second's; an empty section gets no header.
            if (this.result.getFirst().size() != 0) {
                items.add(new CodeText(100,headers[0]));
                items.addAll(this.result.getFirst());
            }
            if (this.result.getSecond().size() != 0) {
                // Example: with 2 items in the first section the list is header, item, item,
                // header and so on, so sectionHeaderIndex becomes 3. With 3 or more items it is
                // not set, and the span lookup falls back to its every-fourth-position rule.
                if(this.result.getFirst().size() <3){
                    items.add(new CodeText(200,headers[1]));
                    sectionHeaderIndex = items.size()-1;
                }else {
                    items.add(new CodeText(200, headers[1]));
                }
                items.addAll(this.result.getSecond());
            }
            // A new adapter replaces any earlier one and receives the column count and the header
            // index.
            adapter = new SearchAdapter(getActivity(),items, spanCount,this,sectionHeaderIndex);
            recyclerView.setAdapter(adapter);
        } else {
            loadingBar.setVisibility(View.GONE);
            CommonUtils.showToast(getActivity(), getResources().getString(R.string.txt_search_no_result));
        }
    }

    /**
     * View state selector
     *
     * @param viewState shown View type
     *                  0 Loading, 1 Main Content "could be list", 2 Error page
     */
    private void setViewState(int viewState) {
        // Nothing changes before onCreateView has found the views.
        if (loadingBar != null && dataView != null && errorView != null) {
            switch (viewState) {
                case 0://loading
                    loadingBar.setVisibility(View.VISIBLE);
                    dataView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    break;
                case 1://data
                    loadingBar.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    break;
                case 2://error
                    loadingBar.setVisibility(View.GONE);
                    dataView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /*
    * setters
    * ------------------------------------------------------------
    * ------------------------------------------------------------
    * */
    public SearchMainPageFragment setListener(
            SearchSectionListener sectionListener) {
        // Returns this so the call can be chained after newInstance.
        this.sectionListener = sectionListener;
        return this;
    }

    /*
    * Response Listener
    * ------------------------------------------------------------
    * ------------------------------------------------------------
    * */
    @Override
    public void onError(int errorCode) {
        // errorCode is a string resource id, used both as the message and as the retry tag.
        showError(errorCode, getString(errorCode), getString(R.string.error_action_retry));
    }

    @Override
    public void onServerError(int serverStatusCode, String serverMessage) {
        showError(serverStatusCode, serverMessage, getString(R.string.error_action_retry));
    }

    @Override
    public void onSuccess(JSONObject result) {
        // A null parse result is turned into the no-result toast by showResult.
        showResult(ResponseParser.parseSearchResult(result));
    }


    /**
     * Adapter Actions
     * ------------------------------------------------------------------------
     * ------------------------------------------------------------------------
     */

    @Override
    public void onRbtInfo(RbtDetails rbt) {
        // The tone is passed as an intent extra, so RbtDetails must be Parcelable or Serializable.
        Intent intent = new Intent(getActivity(), RbtDetailsActivity.class);
        intent.putExtra("sy.syriatel.rbt.RBT_INFO", rbt);
        startActivity(intent);
    }

    @Override
    public void onRbtDownload(RbtDetails rbt, int adapterPos) {
        // adapterPos is handed to SetRbtResponseListener so that only that row is refreshed after
        // a successful install; the progress dialog shows while the request runs.
        String userId = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        RequestSender.sendWithDialog(getActivity(), ApiUrls.getInstallRbtUrl(userId, rbt.getToneCode()),
                new SetRbtResponseListener(this,adapterPos), new ProgressDialog(getActivity()), Request.Priority.IMMEDIATE, "SearchMainPageFragment_TAG");
    }

    @Override
    public void onCategoryMore(int max) {
        // With no listener set, the click does nothing.
        if(sectionListener!=null){
            sectionListener.onSectionChanged(max);
        }
    }

    @Override
    public void onRbtCustomize(RbtDetails rbt) {
        // Uses the same extra key as the details screen, carrying the tone to the settings screen.
        Intent intent = new Intent(getActivity(), EditSettingActivity.class);
        intent.putExtra("sy.syriatel.rbt.RBT_INFO", rbt);
        startActivity(intent);
    }

    @Override
    public void onRbtGift(RbtDetails rbt) {
        // The number entered in the dialog is sent along with rbt.getToneCode() as the tone id.
        new GiftingInfoDialog().setListener(new GiftNumberSubmitListener(this,rbt.getToneCode())).show(getFragmentManager(), "GiftingInfoDialogFragment");
    }

    @Override
    public void onClick(View v) {
        //for error button
        switch (v.getId()) {
            case R.id.btn_error_action:
                // The tag is the status given to showError, unboxed from its Integer.
                int action = (int) errorButton.getTag();
                switch (action) {
                    // Both branches show the loading view and search again.
                    case -15000:
                        setViewState(0);
                        loadSearch();
                        break;
                    default:
                        setViewState(0);
                        loadSearch();
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments keyword stays null and is still passed to the search URL.
        if (getArguments() != null) {
            keyword = getArguments().getString("KEYWORD");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_main_page, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //stops all pending network requests; at stop they would leave the spinner or the progress
        //dialog up for good
        VolleyManager.getInstance().cancelAll("SearchMainPageFragment_TAG");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search starts once the views exist, because loadSearch switches them to the loading
        // state.
        loadSearch();
    }
}
