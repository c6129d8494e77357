package sy.syriatel.rbt.ui.activities;

import java.util.ArrayList;

import sy.syriatel.rbt.model.RbtDetails;

/**
 * Utility class for constructing a 1 element list of RbtDetails
 */
class SingleItemList extends ArrayList<RbtDetails> {
    final EditSettingActivity activity;
    final RbtDetails item;

    /**
     * The list holds exactly the given item after construction; the item is also kept in a field.
     */
    SingleItemList(EditSettingActivity activity, RbtDetails item) {
        super();
        this.activity = activity;
        this.item = item;

        add(this.item);
    }
}
