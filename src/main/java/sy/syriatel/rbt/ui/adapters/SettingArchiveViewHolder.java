/*
 * Fills one setting-archive row from an ExtendedRow: tone name, shortened setting time, type,
 * notes and a start-to-end time range.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.ExtendedRow;
import sy.syriatel.rbt.util.CommonUtils;

class SettingArchiveViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used only for its context when formatting the time range.
     */
    final SettingArchiveAdapter adapter;

    private TextView nameView;
    private TextView settingTimeView;
    private TextView typeView;
    private TextView notesView;
    private TextView timeView;

    public SettingArchiveViewHolder(SettingArchiveAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.nameView = (TextView) itemView.findViewById(R.id.tv_rbt_name);
        this.settingTimeView = (TextView) itemView.findViewById(R.id.tv_setting_time);
        this.typeView = (TextView) itemView.findViewById(R.id.tv_setting_type);
        this.notesView = (TextView) itemView.findViewById(R.id.tv_notes);
        this.timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }

    public void bind(ExtendedRow extendedRow) {
        this.nameView.setText(extendedRow.getName());
        this.settingTimeView.setText(CommonUtils.shortenDateTime(extendedRow.getSettingTime()));
        // A type containing "default" in any letter case is shown alone; any other type is
        // followed by its value, so type "Group" with value "Family" shows "Group: Family".
        // getType must not be null.
        if (extendedRow.getType().toLowerCase().contains("default")) {
            this.typeView.setText(extendedRow.getType());
        } else {
            this.typeView.setText(extendedRow.getType() + ": " + extendedRow.getValue());
        }
        this.notesView.setText(extendedRow.getNotes());
        // Start and end times fill the two format arguments of the txt_setting_time resource, in
        // that order.
        this.timeView.setText(adapter.context.getString(R.string.txt_setting_time, extendedRow.getStartTime(),
                extendedRow.getEndTime()));
    }
}
