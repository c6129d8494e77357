/*
 * Holds the views of one complaint row and fills them each time an item is bound. The click
 * listener is attached once in the constructor, while bind re-tags the root on every call. Because
 * of that, a recycled row reports the complaint it now shows, not an earlier one.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.Complaint;

class ComplaintViewHolder extends RecyclerView.ViewHolder {
    final ComplaintAdapter adapter;
    private View rootView;
    private TextView titleView;
    private TextView dateView;
    private TextView textView;

    public ComplaintViewHolder(ComplaintAdapter adapter, View itemView, View.OnClickListener listener) {
        super(itemView);
        this.adapter = adapter;
        rootView = itemView.findViewById(R.id.root);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
        textView = (TextView) itemView.findViewById(R.id.tv_text);

        rootView.setOnClickListener(listener);

    }

    public void bind(Complaint item) {
        titleView.setText(item.getTitle());
        dateView.setText(item.getDate());
        textView.setText(item.getText());

        // This tag key must match the one ComplaintClickListener reads, or clicks would deliver
        // null.
        rootView.setTag(R.string.tag_complaint, item);

    }

}
