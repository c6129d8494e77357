package sy.syriatel.rbt.ui.screens;

import android.app.ProgressDialog;

import com.android.volley.Request;

import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;

/**
 * Sends the gift request once a number is entered. rbtId holds the tone code passed in. The
 * result only produces a toast through OperationCallback.
 */
class GiftingCallback implements OnNumberEnteredListener {

    private String rbtId;
    final HomeFragment fragment;

    GiftingCallback(HomeFragment fragment, String rbtId) {
        this.fragment = fragment;
        this.rbtId = rbtId;
    }

    @Override
    public void onNumberEntered(String phoneNumber) {
        String userId = Preferences.loadPreference(fragment.getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        String url = ApiUrls.getGiftRbtUrl(userId, rbtId, phoneNumber);
        RequestSender.sendWithDialog(fragment.getActivity(), url, new OperationCallback(fragment), new ProgressDialog(fragment.getActivity()), Request.Priority.IMMEDIATE, "HomeFragment_TAG");
    }
}
