/*
 * Handles the upload button of the DIY details dialog. It collects the title and radio choices and
 * Base64-encodes the chosen audio file into the fragment's encodedAudio. It then shows the
 * fragment's loading view and posts the upload on Volley's queue. UploadResponseListener and
 * UploadErrorListener receive the result and reach the fragment through this listener's
 * dialogListener.
 */
package sy.syriatel.rbt.ui.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.io.IOException;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.util.CommonUtils;
import sy.syriatel.rbt.util.MediaUtils;
import sy.syriatel.rbt.util.RbtJsonRequest;

class UploadClickListener implements View.OnClickListener {

    final DiyInfoDialogListener dialogListener;

    UploadClickListener(DiyInfoDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {

        // The title is trimmed and sent as is, even when empty.
        String title = dialogListener.songNameText.getText().toString().trim();

        int genderCheckedId = dialogListener.genderGroup.getCheckedRadioButtonId();
        int langCheckedId = dialogListener.langGroup.getCheckedRadioButtonId();

        // The default codes are kept unless the male or English button is checked; no selection,
        // which Android reports as -1, keeps the defaults.
        String singerGender = "2";
        String toneLang = "3";
        if (genderCheckedId == R.id.rb_male) {
            singerGender = "1";
        }
        if (langCheckedId == R.id.rb_en) {
            toneLang = "4";
        }

        try {
            // Encoding happens before any UI change, so a read failure leaves the list view as it
            // was.
            dialogListener.fragment.encodedAudio = MediaUtils.encodeFileToBase64(dialogListener.audioFile);
        } catch (IOException e) {
            // An unreadable file is not uploaded.
            e.printStackTrace();
            CommonUtils.showToastResource(dialogListener.fragment.getActivity(), R.string.error_file_read);
            dialogListener.dialog.dismiss();
            return;
        }
        String userId = Preferences.loadPreference(dialogListener.fragment.getActivity(),
                "sy.syriatel.rbt.KEY_USER_ID", "0");

        Log.d("base64", dialogListener.fragment.encodedAudio);
        // The loading view is shown before queuing, and each result listener then calls
        // loadDiyTones.
        dialogListener.fragment.updateViewState(0);

        RequestQueue requestQueue = VolleyManager.getInstance().getRequestQueue();
        RbtJsonRequest request = new RbtJsonRequest(Request.Method.POST, ApiUrls.getUploadDiyRbtUrl(),
                ApiUrls.buildUploadDiyParams(userId, dialogListener.fragment.encodedAudio, title, singerGender, toneLang, "1"),
                new UploadResponseListener(this),
                new UploadErrorListener(this));
        // 20 second timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

        // Dismissed by hand because the button listener set in DiyInfoDialogListener bypasses the
        // dialog's automatic close.
        dialogListener.dialog.dismiss();

    }
}
