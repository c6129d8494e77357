/*
 * Takes each follow-up page of ArchiveDownloadedFragment's list. It releases the fragment's
 * request flag and hides the loading row, then either toasts the failure or appends the parsed
 * rows. On success it also updates the end flag and the archive loader's page count, which decides
 * the next page number.
 */
package sy.syriatel.rbt.ui.screens;

import java.util.ArrayList;

import org.json.JSONObject;

import sy.syriatel.rbt.api.ResponseCallback;
import sy.syriatel.rbt.api.ResponseParser;
import sy.syriatel.rbt.util.CommonUtils;

/**
 * Handles one appended page of the downloaded archive. Every outcome first clears the loading flag
 * and hides the adapter's loading row, so a failed page never leaves the row showing.
 */
class DownloadedPageCallback implements ResponseCallback {

    final ArchiveDownloadedFragment fragment;

    DownloadedPageCallback(ArchiveDownloadedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int msgId) {
        fragment.isRequesting = false;
        fragment.adapter.removeProgress();
        CommonUtils.showToastResource(fragment.getActivity().getApplicationContext(), msgId);
    }

    @Override
    public void onServerError(int code, String message) {
        fragment.isRequesting = false;
        fragment.adapter.removeProgress();
        CommonUtils.showToast(fragment.getActivity().getApplicationContext(), message);
    }

    @Override
    public void onSuccess(JSONObject response) {
        fragment.isRequesting = false;
        fragment.adapter.removeProgress();

        // Rows are compared with 40, the page size ArchiveLoaderImpl requests. A page of 25 rows
        // marks the end, while exactly 40 leaves the next page to fetch.
        ArrayList list = ResponseParser.parseDownloadedRows(response);
        // a short page means there is nothing more to load
        if (list.size() < 40) {
            fragment.reachedEnd = true;
        }

        // The loader is optional; the rows are appended below either way.
        if (fragment.archiveLoader != null)
            fragment.archiveLoader.onPageLoaded(list.size());

        fragment.adapter.addItems(list);

    }

}
