/*
 * Uploads a recorded tone when the save dialog is confirmed. It reads the title, gender and
 * language from the dialog, encodes the recording file as Base64 into the activity, and posts the
 * upload through Volley while a progress dialog is shown. The reply goes to
 * RecorderSubmitResponseListener and network failures go to RecorderSubmitErrorListener, and both
 * reach the activity through this object.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

import java.io.IOException;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.VolleyManager;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.util.CommonUtils;
import sy.syriatel.rbt.util.MediaUtils;
import sy.syriatel.rbt.util.RbtJsonRequest;

class RecorderSubmitClickListener implements View.OnClickListener {
    final RecorderSaveDialogShowListener dialogListener;

    RecorderSubmitClickListener(RecorderSaveDialogShowListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View view) {
        // The title is trimmed, and an empty title is still sent.
        String valTitle = dialogListener.titleInput.getText().toString().trim();
        // The gender defaults to "2" and becomes "1" only when rb_male is checked. For example,
        // with no button checked, getCheckedRadioButtonId returns -1, so "2" is sent.
        String valGender = "2";
        // The language defaults to "3" and becomes "4" only when rb_en is checked.
        String valLangType = "3";
        int checkedGenderId = dialogListener.genderGroup.getCheckedRadioButtonId();
        int checkedLanguageId = dialogListener.languageGroup.getCheckedRadioButtonId();

        if (checkedGenderId == R.id.rb_male) {
            valGender = "1";
        }
        if (checkedLanguageId == R.id.rb_en) {
            valLangType = "4";
        }

        try {
            dialogListener.activity.encodedRecording = MediaUtils.encodeFileToBase64(dialogListener.recordingFile);
        } catch (IOException e) {
            // An unreadable recording is not uploaded.
            e.printStackTrace();
            CommonUtils.showToastResource(dialogListener.activity, R.string.error_file_read);
            dialogListener.dialog.dismiss();
            return;
        }
        String userId = Preferences.loadPreference(dialogListener.activity, "sy.syriatel.rbt.KEY_USER_ID", "0");
        // The progress dialog is stored on the activity so that both response listeners can hide
        // it.
        dialogListener.activity.progressDialog = new ProgressDialog(dialogListener.activity);
        CommonUtils.showProgress(dialogListener.activity.progressDialog);
        RequestQueue requestQueue = VolleyManager.getInstance().getRequestQueue();
        RbtJsonRequest request = new RbtJsonRequest(Request.Method.POST,
                ApiUrls.getUploadDiyRbtUrl(),
                ApiUrls.buildUploadDiyParams(userId, dialogListener.activity.encodedRecording,
                        valTitle, valGender, valLangType, "1"),
                new RecorderSubmitResponseListener(this),
                new RecorderSubmitErrorListener(this));
        // 20000 ms timeout with 0 retries, so a slow upload fails once rather than being posted
        // again.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        // The dialog closes right after queuing; the progress dialog stays up until a reply or an
        // error arrives.
        dialogListener.dialog.dismiss();

    }
}
