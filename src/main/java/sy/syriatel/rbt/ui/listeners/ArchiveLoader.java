/*
 * Contract between an archive tab and its paging state: the tab asks for page urls and reports the
 * row count of each page that arrives.
 */
package sy.syriatel.rbt.ui.listeners;

/**
 * Gives an archive tab the url of its first or next page and learns which pages have arrived.
 */
public interface ArchiveLoader {

    /**
     * Asking for a url does not move the paging on; a first page starts it again.
     */
    String getUrl(boolean nextPage);

    /**
     * rowCount is the number of rows that the page just received.
     */
    void onPageLoaded(int rowCount);

    /**
     * Same as onPageLoaded, for the first page of the downloaded tab.
     */
    void onLoaded(int rowCount);
}
