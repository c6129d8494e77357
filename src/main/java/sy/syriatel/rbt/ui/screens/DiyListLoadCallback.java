/*
 * Receives the reply to DiyRbtFragment's tone list request and decides how the screen reacts. Both
 * kinds of failure follow one rule: during a pull-to-refresh the spinner stops and a toast reports
 * the problem over the old list, and otherwise the fragment's error view with a retry action takes
 * over. A success stops any spinner, parses the list and hands it to showDiyTones.
 */
package sy.syriatel.rbt.ui.screens;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

class DiyListLoadCallback implements ResponseCallback
{
    final DiyRbtFragment owner;


    DiyListLoadCallback(DiyRbtFragment owner)
    {
        this.owner = owner;
    }


    @Override
    public void onError(int error)
    {
        // A failed pull-to-refresh only stops the swipe spinner and shows a toast, keeping the
        // current list; otherwise the error view replaces it.
        if (owner.swipeRefresh.isRefreshing()) {
            owner.swipeRefresh.setRefreshing(false);
            CommonUtils.showToastResource(owner.getActivity().getApplicationContext(), error);
        }
        else {
            // Here error is a string resource id, used both as the retry tag and to look up the
            // message.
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
            // Server errors pass the server's code as the retry tag and the server's own message
            // text, instead of a string resource.
            owner.showError(errorCode, message, owner.getString(R.string.error_action_retry));
        }
    }

    @Override
    public void onSuccess(JSONObject response)
    {
        // The swipe spinner is stopped before the new list is shown.
        if (owner.swipeRefresh.isRefreshing())
            owner.swipeRefresh.setRefreshing(false);

        ArrayList list = ResponseParser.parseDiyRbtList(response);
        owner.showDiyTones(list);
    }
}
