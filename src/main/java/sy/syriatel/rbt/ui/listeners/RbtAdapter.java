/*
 * Turns a list type and its search and sort options into the url for one page of tones, and opens
 * the details screen for a picked tone. The list screen calls buildUrl for each page it needs and
 * passes a tapped tone to onRbtSelected. The user id is read from preferences on every call, so a
 * sign-in or sign-out between pages shows up in the next url.
 */
package sy.syriatel.rbt.ui.listeners;

import android.app.Activity;
import android.content.Intent;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.ui.activities.RbtDetailsActivity;
import sy.syriatel.rbt.ui.screens.RbtListDataSource;

/**
 * Data source of an RbtListFragment. List types: 100 top, 200 week top, 300 month top,
 * 400 last uploaded, 500 recommended (the home sections), 600 search by tone name, 700 search by
 * artist, 800 an artist's tones, 900 a genre's tones. Types 400 to 900 come in pages of 10 with a
 * total; the others are one list.
 */
public class RbtAdapter implements RbtListDataSource {

    private static final int PAGE_SIZE = 10;

    private final Activity activity;
    private final int listType;
    /**
     * Search query, artist name or genre id, by list type.
     */
    private final String key;
    /**
     * Sent as orderType ("1", "2") and orderBy (the sorted field, e.g. "2").
     */
    private final String sortOrder, sortType;

    public RbtAdapter(Activity activity, int listType) {
        // The defaults give an empty key, orderType "1" and orderBy "2".
        this(activity, listType, "", "1", "2");
    }

    public RbtAdapter(Activity activity, int listType, String key, String sortOrder, String sortType) {
        this.activity = activity;
        this.listType = listType;
        this.key = key;
        this.sortOrder = sortOrder;
        this.sortType = sortType;
    }

    @Override
    public String buildUrl(boolean isPaging, int pageNumber) {
        // Falls back to "0" when no user id is stored.
        String userId = Preferences.loadPreference(activity, "sy.syriatel.rbt.KEY_USER_ID", "0");
        switch (listType) {
            // Types 200, 300 and 500 ignore pageNumber and the sort fields and always ask for
            // PAGE_SIZE rows, so every call for them builds the same url.
            case 200:
                return ApiUrls.getWeekTopRbtsUrl(userId, PAGE_SIZE);
            case 300:
                return ApiUrls.getMonthTopRbtsUrl(userId, PAGE_SIZE);
            case 400:
                // All tones, the latest uploads first (upload date "11", descending "2").
                return ApiUrls.getFilterRbtByKeywordUrl(userId, "", "", pageNumber, PAGE_SIZE, "2", "11");
            case 500:
                return ApiUrls.getRecommendedRbtsUrl(userId, PAGE_SIZE);
            // Types 600 and 700 share one endpoint: the key goes in the second argument for 600
            // and in the third for 700, and the other stays empty.
            case 600:
                return ApiUrls.getFilterRbtByKeywordUrl(userId, key, "", pageNumber, PAGE_SIZE, sortOrder, sortType);
            case 700:
                return ApiUrls.getFilterRbtByKeywordUrl(userId, "", key, pageNumber, PAGE_SIZE, sortOrder, sortType);
            case 800:
                return ApiUrls.getArtistRbtsUrl(userId, key, pageNumber, PAGE_SIZE, sortOrder, sortType);
            case 900:
                return ApiUrls.getGenreRbtsUrl(userId, key, pageNumber, PAGE_SIZE, sortOrder, sortType);
            // Type 100 and any unknown type land here, always on page 1.
            default:
                return ApiUrls.getTopRbtsUrl(userId, 1, PAGE_SIZE);
        }
    }

    /**
     * Nothing to show: the search page already says when nothing matches, and a toast from a search
     * tab (the pager builds them unseen) said so even while the other section had results.
     */
    @Override
    public void onTotalChanged(int total) {
    }

    @Override
    public void onRbtSelected(RbtDetails rbt) {
        // The tone travels as an intent extra, so RbtDetails must be a type that putExtra accepts.
        Intent detailsIntent = new Intent(activity, RbtDetailsActivity.class);
        detailsIntent.putExtra("sy.syriatel.rbt.RBT_INFO", rbt);
        activity.startActivity(detailsIntent);
    }
}
