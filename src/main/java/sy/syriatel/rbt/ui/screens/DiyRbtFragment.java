/*
 * Lists the user's do-it-yourself tones and drives recording, uploading and deleting them.
 * loadDiyTones sends a tagged request answered by DiyListLoadCallback, and updateViewState and
 * showError switch the screen between loading, list and error views. The record button starts
 * RecorderActivity, and a successful return reloads through DiyReloadRunnable. The upload button
 * picks an audio file, validates it and opens a details dialog whose DiyInfoDialogListener and
 * UploadClickListener post the file. Tapping a tone whose status allows it opens a delete
 * confirmation handled by DeleteDiyListener.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;

import java.io.File;
import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.DiyItem;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.activities.RecorderActivity;
import sy.syriatel.rbt.ui.adapters.DiyAdapter;
import sy.syriatel.rbt.ui.adapters.DiyListener;
import sy.syriatel.rbt.ui.widgets.FloatingAction.FloatingActionButton;
import sy.syriatel.rbt.util.CommonUtils;
import sy.syriatel.rbt.util.MediaUtils;

public class DiyRbtFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, DiyListener {

    private ContentLoadingProgressBar progressBar;
    private View dataView;
    private View errorHolder;
    private View emptyHolder;
    private TextView errorText;
    private Button errorButton;
    SwipeRefreshLayout swipeRefresh;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FloatingActionButton uploadButton;
    private FloatingActionButton recordButton;
    /**
     * Holds the list last passed to showDiyTones; the adapter shows this same list.
     */
    ArrayList<DiyItem> diyTones;
    private DiyAdapter adapter;
    /**
     * Base64 text of the file being uploaded, written by UploadClickListener before the upload
     * request is built.
     */
    String encodedAudio;

    /**
     * Updates the view state.
     * @param state The current state (0 loading, 1 data, 2 error)
     */
    void updateViewState(int state) {

        // Nothing changes while the views are still unbound, and an unknown state is ignored;
        // UploadClickListener also calls this to show the loading view during an upload.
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
        // The error code travels on the retry button's tag and is read back as an Integer in
        // onClick.
        errorButton.setTag(errorCode);
        updateViewState(2);
    }

    private void initViews(View rootView) {

        progressBar = (ContentLoadingProgressBar) rootView.findViewById(R.id.pb_loading);
        dataView = rootView.findViewById(R.id.data);
        errorHolder = rootView.findViewById(R.id.error_holder);
        emptyHolder = rootView.findViewById(R.id.empty_holder);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(
                R.color.primary), PorterDuff.Mode.SRC_IN);
        swipeRefresh.setColorSchemeResources(R.color.primary);
        errorText = (TextView)rootView.findViewById(R.id.tv_error);
        errorButton = (Button)rootView.findViewById(R.id.btn_error_action);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        rootView.findViewById(R.id.btn_add).setOnClickListener(this);
        // The upload and record buttons are custom FloatingActionButtons that route to onClick
        // like the error button.
        uploadButton = (FloatingActionButton) rootView.findViewById(R.id.btn_upload);
        recordButton = (FloatingActionButton) rootView.findViewById(R.id.btn_record);

        errorButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
    }

    /**
     * Replaces the adapter on every call instead of updating the old one; the new list becomes the
     * field the rest of the class sees.
     */
    void showDiyTones(ArrayList<DiyItem> items) {
        diyTones = items;
        updateViewState(1);

        adapter = new DiyAdapter(getActivity(), diyTones, this);
        recyclerView.setAdapter(adapter);
    }

    final void loadDiyTones(boolean showProgress, boolean swiped) {

        // The progress view is shown only when showProgress is true and swiped is false;
        // otherwise the current view stays while the request runs.
        if (showProgress && !swiped) {
            updateViewState(0);
        }

        // An absent stored user id gives the default "0".
        String userId = Preferences.loadPreference(getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");

        // Tagged so onDetach can cancel it with cancelAll.
        RequestSender.send(getActivity(), ApiUrls.getDiyListUrl(userId), new DiyListLoadCallback(this),
                Request.Priority.IMMEDIATE, "DiyRbtFragment_TAG");

    }

    public DiyRbtFragment() {
        // Required empty public constructor
    }

    public static DiyRbtFragment newInstance() {
        DiyRbtFragment fragment = new DiyRbtFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void startRecording() {
        Intent intent = new Intent(getActivity(), RecorderActivity.class);
        // onActivityResult matches request code 31000 to reload after a recording.
        startActivityForResult(intent, 31000);
    }

    private void pickAudioFile() {
        Intent cIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // Opens the system picker over external audio media; request code 1 routes the result to
        // the upload branch of onActivityResult.
        startActivityForResult(cIntent, 1);
    }

    @Override
    public void onRefresh() {
        // Neither flag asks for the loading view, so the swipe spinner alone marks the refresh.
        loadDiyTones(false, false);
    }

    @Override
    public void onDiyClick(DiyItem item) {

        // Tones with status "0" or "1" are ignored, and every other status gets a delete
        // confirmation; getStatus must not return null here.
        if (item.getStatus().equals("0") || item.getStatus().equals("1")) {
            return;
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        // Only the delete button has a listener; cancel passes null and just closes the dialog.
        builder.setTitle(R.string.dialog_delete_diy_title)
                .setPositiveButton(getString(R.string.dialog_btn_delete), new DeleteDiyListener(this, item))
                .setNegativeButton(getString(R.string.dialog_btn_cancel), null).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For a picker result, the path is resolved from the returned Uri and checked before any
        // dialog is built.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri audioUri;
            String audioPath;
            try {
                // A null intent, an unreadable Uri or a failed lookup throws into the catch below
                // and shows the file-read error.
                audioUri = data.getData();
                audioPath = MediaUtils.getPathFromUri(getActivity(), audioUri);
                // Files failing MediaUtils.isValidAudioFile show the too-long message and stop
                // there.
                if (MediaUtils.isValidAudioFile(getActivity(), audioPath)) {
                    final File audioFile = new File(audioPath);

                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Inflated without a parent because the dialog supplies the container.
                    View dialogView = inflater.inflate(R.layout.dialog_diy_info, null);

                    final TextView priceText = (TextView)dialogView.findViewById(R.id.tv_diy_cost);
                    final TextView songNameText = (TextView)dialogView.findViewById(R.id.et_tone_name);
                    final RadioGroup genderGroup = (RadioGroup) dialogView.findViewById(R.id.singer_gender);
                    final RadioGroup langGroup = (RadioGroup) dialogView.findViewById(R.id.rg_tone_lang);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Both buttons get null listeners here; DiyInfoDialogListener attaches the
                    // real click handlers once the dialog is shown.
                    final AlertDialog dialog = builder.setTitle(R.string.dialog_diy_info_title).setView(dialogView)
                            .setPositiveButton(getString(R.string.dialog_btn_ok), null)
                            .setNegativeButton(getString(R.string.dialog_btn_cancel), null).create();
                    // Passing the dialog and its views lets the upload listener read the title and
                    // radio selections and dismiss the dialog.
                    dialog.setOnShowListener(new DiyInfoDialogListener(this, priceText, dialog, songNameText, genderGroup,
                            langGroup, audioFile));

                    dialog.show();
                } else {
                    CommonUtils.showToastResource(getActivity().getApplicationContext(), R.string.error_too_long);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showToastResource(getActivity().getApplicationContext(), R.string.error_file_read);
            }
        }

        if (requestCode == 31000 && resultCode == Activity.RESULT_OK) {
            Handler handler = new Handler();
            // After a recording, the list reloads 10 ms later on this thread's Handler through
            // DiyReloadRunnable.
            handler.postDelayed(new DiyReloadRunnable(this), 10);
        }
        // Called for every result, after the fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record:
                startRecording();
                break;
            case R.id.btn_upload:
                pickAudioFile();
                break;
            case R.id.btn_error_action:
                // Every error code, whatever its value, resets to loading and reloads with the
                // progress view.
                switch ((int) errorButton.getTag()) {
                    case -15000:
                        updateViewState(0);
                        loadDiyTones(true, false);
                        break;
                    default:
                        updateViewState(0);
                        loadDiyTones(true, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_diy_rbt, container, false);
        setHasOptionsMenu(true);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels tagged requests on detach, including a pending delete. The upload is sent
        // without this tag, so it is not cancelled here.
        VolleyManager.getInstance().cancelAll("DiyRbtFragment_TAG");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load of each new view shows the progress view.
        loadDiyTones(true, false);
    }


}
