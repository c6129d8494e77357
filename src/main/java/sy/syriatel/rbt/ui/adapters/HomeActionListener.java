/*
 * Callbacks the home screen receives for row taps, a category's more button, and the customize,
 * gift and download popup choices.
 */
package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.RbtDetails;

public interface HomeActionListener {
    void onHomeRbtSelected(RbtDetails selectedRbt);
    void onHomeDownload(RbtDetails selectedRbt, int position);
    void onHomeMore(int catCode);
    void onHomeCustomize(RbtDetails selectedRbt);
    void onHomeGift(RbtDetails selectedRbt);
}
