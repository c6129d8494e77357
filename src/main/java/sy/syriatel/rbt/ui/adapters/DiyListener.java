/*
 * Receives the DIY item of the row the user tapped in a DiyAdapter list.
 */
package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.DiyItem;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface DiyListener {

    void onDiyClick(DiyItem item);

}
