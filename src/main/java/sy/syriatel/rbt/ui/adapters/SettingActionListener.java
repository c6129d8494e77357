/*
 * Callbacks for a tap on a setting row and for its delete menu item.
 */
package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.RbtSetting;

public interface SettingActionListener {
    void onSettingClick(RbtSetting setting);
    void onSettingDelete(RbtSetting setting);
}
