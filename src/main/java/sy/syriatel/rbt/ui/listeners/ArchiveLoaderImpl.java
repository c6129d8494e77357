/*
 * Builds archive request urls for one archive type and counts the pages that came back with rows,
 * so each next-page url asks for the page after them. A first-page request resets that count.
 */
package sy.syriatel.rbt.ui.listeners;

import android.content.Context;

import sy.syriatel.rbt.api.ApiUrls;
import sy.syriatel.rbt.cache.Preferences;

/**
 * Pages of 40 rows of one archive type: 100 downloaded, 200 gifted, 300 settings, 400 received.
 */
public class ArchiveLoaderImpl implements ArchiveLoader {

    private final Context context;
    private final int type;
    /**
     * Pages that have arrived with rows since the last first-page url.
     */
    private int pagesLoaded = 0;

    public ArchiveLoaderImpl(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public String getUrl(boolean nextPage) {
        if (!nextPage) {
            pagesLoaded = 0;
        }
        String userId = Preferences.loadPreference(context, "sy.syriatel.rbt.KEY_USER_ID", "0");
        String gsm = Preferences.loadPreference(context, "sy.syriatel.rbt.KEY_GSM", "0990000000");
        // Page numbers start at 1. After two non-empty pages a next-page url asks for page 3, and
        // a first-page url always asks for page 1.
        return ApiUrls.getArchiveUrl(userId, gsm, String.valueOf(type), pagesLoaded + 1, 40);
    }

    @Override
    public void onPageLoaded(int rowCount) {
        if (rowCount > 0) {
            pagesLoaded++;
        }
    }

    @Override
    public void onLoaded(int rowCount) {
        onPageLoaded(rowCount);
    }
}
