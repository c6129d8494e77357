/*
 * Callback for a tap on a tone row in RbtAdapter, receiving that row's tone.
 */
package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.RbtDetails;

public interface RbtSelectListener {
    public void onRbtSelected(RbtDetails rbt);
}
