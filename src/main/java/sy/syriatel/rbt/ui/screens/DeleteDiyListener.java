/*
 * Confirms deletion of one DIY tone. When the dialog's delete button is pressed, onClick sends the
 * delete request for that item with a progress dialog shown. RemoveItemCallback handles the result
 * with the same fragment and item.
 */
package sy.syriatel.rbt.ui.screens;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Request;

import sy.syriatel.rbt.model.DiyItem;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;

class DeleteDiyListener implements DialogInterface.OnClickListener {

    final DiyRbtFragment fragment;
    final DiyItem diyTone;

    DeleteDiyListener(DiyRbtFragment fragment, DiyItem diyTone) {
        this.fragment = fragment;
        this.diyTone = diyTone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The user id falls back to "0" when none is stored.
        String userId = Preferences.loadPreference(fragment.getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        RequestSender.sendWithDialog(fragment.getActivity(), ApiUrls.getDeleteFailedDiyUrl(userId, diyTone.getId()),
                new RemoveItemCallback(fragment, diyTone), new ProgressDialog(fragment.getActivity()),
                Request.Priority.IMMEDIATE, "DiyRbtFragment_TAG");

    }
}
