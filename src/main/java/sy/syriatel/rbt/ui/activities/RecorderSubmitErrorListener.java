package sy.syriatel.rbt.ui.activities;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import sy.syriatel.rbt.util.CommonUtils;

/**
 * On a network failure, shows the error text and finishes with RESULT_CANCELED, so the caller
 * reloads only after a successful upload.
 */
class RecorderSubmitErrorListener implements Response.ErrorListener {
    final RecorderSubmitClickListener clickListener;

    RecorderSubmitErrorListener(RecorderSubmitClickListener recorderSubmitClickListener) {

        this.clickListener = recorderSubmitClickListener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.hideProgress(clickListener.dialogListener.activity.progressDialog);
        CommonUtils.showToast(clickListener.dialogListener.activity, volleyError.toString());
        clickListener.dialogListener.activity.setResult(Activity.RESULT_CANCELED);
        clickListener.dialogListener.activity.finish();
    }
}
