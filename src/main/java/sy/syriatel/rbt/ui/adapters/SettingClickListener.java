/*
 * Handles taps on a setting row's root and overflow icon, reading the RbtSetting from the tag that
 * SettingViewHolder.bind set on the tapped view.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RbtSetting;

class SettingClickListener implements View.OnClickListener {
    final SettingAdapter adapter;

    SettingClickListener(SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // With no listener, neither the row tap nor the overflow menu does anything.
        if (adapter.listener == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.root:
                RbtSetting rbtSetting = (RbtSetting) view.getTag(R.string.tag_rbt_setting);
                adapter.listener.onSettingClick(rbtSetting);
                break;

            case R.id.iv_overflow:
                RbtSetting setting = (RbtSetting) view.getTag(R.string.tag_rbt_setting);
                // The popup is anchored to the tapped overflow view, and its menu listener keeps
                // the setting captured here, so a delete acts on this row's setting.
                PopupMenu popupMenu = new PopupMenu(adapter.context, view);
                popupMenu.getMenuInflater().inflate(R.menu.popup_setting_item, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(
                        new SettingMenuListener(this, setting));
                popupMenu.show();
                break;
        }
    }
}
