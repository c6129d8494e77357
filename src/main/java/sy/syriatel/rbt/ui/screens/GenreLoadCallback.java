/*
 * Handles the genre response for GenreFragment. A success stops any swipe refresh and shows the
 * parsed list. A failure during a swipe refresh only stops the indicator and shows a toast, so the
 * old list stays. Any other failure replaces the screen with the error panel and a retry button.
 */
package sy.syriatel.rbt.ui.screens;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class GenreLoadCallback implements ResponseCallback
{
    final GenreFragment owner;


    GenreLoadCallback(GenreFragment owner)
    {
        this.owner = owner;
    }


    @Override
    public void onError(int error)
    {
        if (owner.swipeRefresh.isRefreshing()) {
            owner.swipeRefresh.setRefreshing(false);
            CommonUtils.showToastResource(owner.getActivity().getApplicationContext(), error);
        }
        else {
            // Here error serves both as the string resource id for the message and as the code
            // stored on the retry button.
            owner.showError(error, owner.getString(error), owner.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onServerError(int errorCode, String message)
    {
        if (owner.swipeRefresh.isRefreshing()) {
            owner.swipeRefresh.setRefreshing(false);
            CommonUtils.showToast(owner.getActivity().getApplicationContext(), message);
        }
        else {
            owner.showError(errorCode, message, owner.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onSuccess(JSONObject response)
    {
        if (owner.swipeRefresh.isRefreshing())
            owner.swipeRefresh.setRefreshing(false);

        owner.showGenres(ResponseParser.parseCategories(response));
    }
}
