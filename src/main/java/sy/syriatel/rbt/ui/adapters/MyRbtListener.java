/*
 * Callback for the tone the user tapped among their own tones.
 */
package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.RbtDetails;

public interface MyRbtListener {
    void onMyRbtSelected(RbtDetails rbt);
}
