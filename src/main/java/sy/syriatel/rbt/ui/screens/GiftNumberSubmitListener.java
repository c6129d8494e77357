package sy.syriatel.rbt.ui.screens;

import android.app.ProgressDialog;

import com.android.volley.Request;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.api.RequestSender;
import sy.syriatel.rbt.cache.Preferences;

/**
 * Sends gift request on entered number on the {@link GiftingInfoDialog}
 */
class GiftNumberSubmitListener implements OnNumberEnteredListener {
    final SearchMainPageFragment fragment;
    private String  rbtId;
    /**
     * rbtId is whatever the caller passes; SearchMainPageFragment passes rbt.getToneCode().
     */
    GiftNumberSubmitListener(SearchMainPageFragment fragment,String rbtId) {
        this.fragment = fragment;
        this.rbtId = rbtId;
    }

    /**
     * The number is forwarded exactly as entered. The request shares the search tag, so the
     * fragment's onStop cancels it. The user id falls back to "0".
     */
    @Override
    public void onNumberEntered(String number) {
        //get user id
        String userId = Preferences.loadPreference(fragment.getActivity(), "sy.syriatel.rbt.KEY_USER_ID", "0");
        //build url
        String url = ApiUrls.getGiftRbtUrl(userId, rbtId, number);
        RequestSender.sendWithDialog(fragment.getActivity(),
                url, 
                new ToastResponseListener(fragment),
                new ProgressDialog(fragment.getActivity()),
                Request.Priority.IMMEDIATE, 
                "SearchMainPageFragment_TAG");
    }
}
