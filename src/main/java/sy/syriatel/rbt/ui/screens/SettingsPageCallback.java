/*
 * Processes each appended page of ArchiveSettingsFragment. After releasing the request flag and
 * the footer, it toasts failures, or it parses the rows, marks the end on a short page, advances
 * the page loader and appends the rows.
 */
package sy.syriatel.rbt.ui.screens;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Handles follow-up pages. All three paths clear isRequesting and hide the loading footer first,
 * so neither stays set after a failed page.
 */
class SettingsPageCallback implements ResponseCallback {

    final ArchiveSettingsFragment fragment;

    SettingsPageCallback(ArchiveSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorId) {
        fragment.isRequesting = false;
        fragment.adapter.hideProgress();
        CommonUtils.showToastResource(fragment.getActivity().getApplicationContext(), errorId);
    }

    @Override
    public void onServerError(int errorCode, String message) {
        fragment.isRequesting = false;
        fragment.adapter.hideProgress();
        CommonUtils.showToast(fragment.getActivity().getApplicationContext(), message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Cleared before parsing, so the flag and the footer are reset whatever the page holds.
        fragment.isRequesting = false;
        fragment.adapter.hideProgress();
        ArrayList rbtItems = ResponseParser
                .parseSettingRows(response);
        // Same 40-row rule as the first load; here rows are appended to the adapter instead of
        // replacing the list.
        if (rbtItems.size() < 40) {
            // An empty page is also below 40, so it sets reachedEnd too.
            fragment.reachedEnd = true;
        }
        // The loader is optional; without one the rows are still appended.
        if (fragment.pageLoader != null) {
            fragment.pageLoader.onPageLoaded(rbtItems.size());
        }
        fragment.adapter.addItems(rbtItems);
    }

}
