/*
 * Fills one setting row with a name chosen by setting type, the comma-joined titles of its tones
 * and a call-type label. It also tags the root and overflow views with the setting for
 * SettingClickListener.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.RbtDetails;
import sy.syriatel.rbt.model.RbtSetting;
import sy.syriatel.rbt.util.RbtFormats;

class SettingViewHolder extends RecyclerView.ViewHolder {
    final SettingAdapter adapter;

    View rootView;
    View overflowView;
    TextView nameView;
    TextView songsView;
    TextView typeView;

    public SettingViewHolder(SettingAdapter adapter, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        this.rootView = itemView.findViewById(R.id.root);
        this.overflowView = itemView.findViewById(R.id.iv_overflow);
        this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
        this.songsView = (TextView) itemView.findViewById(R.id.tv_songs);
        this.typeView = (TextView) itemView.findViewById(R.id.tv_rbt_type);
        rootView.setOnClickListener(clickListener);
        overflowView.setOnClickListener(clickListener);
    }

    public void bind(RbtSetting setting) {
        // Type "2" shows the default text, "3" the caller's name, and any other type the caller
        // number; getType must not be null.
        if (setting.getType().equals("2")) {
            nameView.setText(adapter.context.getString(R.string.txt_default));
        } else if (setting.getType().equals("3")) {
            nameView.setText(setting.getCallerName());
        } else {
            nameView.setText(setting.getCallerNumber());
        }

        String songs = null;
        // Titles are joined with ", ", so titles X, Y, Z give "X, Y, Z"; with no tones, songs
        // stays null and the view shows no text.
        for (RbtDetails rbtDetail : setting.getRbts()) {
            songs = (songs == null) ? rbtDetail.getTitle() : songs + ", " + rbtDetail.getTitle();
        }
        // isCaller maps to "1", otherwise "0", the code getCallTypeLabel receives.
        String rbtType = (setting.isCaller()) ? "1" : "0";
        songsView.setText(songs);
        typeView.setText(RbtFormats.getCallTypeLabel(adapter.context, rbtType));

        // Both tags are rewritten on each bind, so a recycled row reports its current setting when
        // tapped or deleted.
        rootView.setTag(R.string.tag_rbt_setting, setting);
        overflowView.setTag(R.string.tag_rbt_setting, setting);
    }
}
