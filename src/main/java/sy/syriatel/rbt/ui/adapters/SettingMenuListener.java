/*
 * Handles a setting row's popup menu, passing the delete item to the adapter's listener with the
 * setting captured when the menu opened.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RbtSetting;

class SettingMenuListener implements PopupMenu.OnMenuItemClickListener {
    final SettingClickListener parent;
    final RbtSetting setting;

    SettingMenuListener(SettingClickListener parent, RbtSetting setting) {
        this.parent = parent;
        this.setting = setting;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_item_delete:
                parent.adapter.listener.onSettingDelete(setting);
                break;
        }
        // True is returned for every item, which marks the click as handled.
        return true;
    }
}
