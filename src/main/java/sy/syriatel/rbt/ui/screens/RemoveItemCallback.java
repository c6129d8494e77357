/*
 * Handles the response to removing one DIY item for DiyRbtFragment: a success drops the item from
 * the fragment's list and shows that list again, while any failure only shows a toast and leaves
 * the list as it was.
 */
package sy.syriatel.rbt.ui.screens;

import org.json.JSONObject;

import sy.syriatel.rbt.model.DiyItem;
import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.util.CommonUtils;

class RemoveItemCallback implements ResponseCallback
{
    final DiyRbtFragment owner;
    private DiyItem item;


    public RemoveItemCallback(DiyRbtFragment owner, DiyItem item)
    {
        this.owner = owner;
        this.item = item;
    }


    @Override
    public void onError(int error)
    {
        CommonUtils.showToastResource(owner.getActivity(), error);
    }

    @Override
    public void onServerError(int errorCode, String message)
    {
        CommonUtils.showToast(owner.getActivity(), message);
    }

    @Override
    public void onSuccess(JSONObject response)
    {
        // remove drops the first element equal to item; if none matches, the list is shown again
        // unchanged.
        owner.diyTones.remove(item);
        owner.showDiyTones(owner.diyTones);
    }
}
