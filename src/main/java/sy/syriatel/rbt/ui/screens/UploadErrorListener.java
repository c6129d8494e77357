/*
 * On a failed upload, toasts the Volley error text and reloads the DIY list without asking for the
 * loading view again.
 */
package sy.syriatel.rbt.ui.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import sy.syriatel.rbt.util.CommonUtils;

class UploadErrorListener implements Response.ErrorListener {

    final UploadClickListener clickListener;

    UploadErrorListener(UploadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        CommonUtils.showToast(clickListener.dialogListener.fragment.getActivity(), error.toString());
        clickListener.dialogListener.fragment.loadDiyTones(false, false);
    }

}
