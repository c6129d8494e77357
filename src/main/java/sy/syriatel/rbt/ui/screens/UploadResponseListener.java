/*
 * Turns the upload reply into user feedback and reloads the DIY list.
 */
package sy.syriatel.rbt.ui.screens;

import com.android.volley.Response;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.ApiResponse;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class UploadResponseListener implements Response.Listener<JSONObject> {

    final UploadClickListener clickListener;

    UploadResponseListener(UploadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(JSONObject response) {

        // A null ApiResponse means the reply could not be parsed, and the parse-error dialog is
        // shown.
        ApiResponse apiResponse = ResponseParser.parseApiResponse(response);
        if (apiResponse != null) {
            // A code below 1 shows the server message in an error dialog, above 1 in a toast, and
            // exactly 1 shows the completed message; for example, code 0 gives the dialog.
            if (apiResponse.getCode() < 1) {
                CommonUtils.showErrorDialog(clickListener.dialogListener.fragment.getActivity(), apiResponse.getMessage());
            } else if (apiResponse.getCode() > 1){
                CommonUtils.showToast(clickListener.dialogListener.fragment.getActivity(), apiResponse.getMessage());
                clickListener.dialogListener.fragment.loadDiyTones(false, false);
            } else {
                CommonUtils.showToastResource(clickListener.dialogListener.fragment.getActivity(), R.string.msg_operation_completed);
                clickListener.dialogListener.fragment.loadDiyTones(false, false);
            }
        } else {
            CommonUtils.showErrorDialogResource(clickListener.dialogListener.fragment.getActivity(), R.string.error_parse);
        }
        // This reload runs for every outcome, including parse failure and error codes.
        clickListener.dialogListener.fragment.loadDiyTones(false, false);
    }

}
