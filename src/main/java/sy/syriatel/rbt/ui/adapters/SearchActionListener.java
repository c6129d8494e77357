/*
 * Callbacks from search results: info on a row tap, download, customize and gift from the overflow
 * menu, and more for a category header.
 */
package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.RbtDetails;

public interface SearchActionListener {
    public void onRbtInfo(RbtDetails rbt);
    public void onRbtDownload(RbtDetails rbt, int position);
    public void onRbtCustomize(RbtDetails rbt);
    public void onRbtGift(RbtDetails rbt);
    public void onCategoryMore(int category);
}
