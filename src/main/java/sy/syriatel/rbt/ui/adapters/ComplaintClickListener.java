/*
 * One click handler serves every complaint row. It reads the complaint from the tag that
 * ComplaintViewHolder.bind placed on the row's root view.
 */
package sy.syriatel.rbt.ui.adapters;

import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.Complaint;

class ComplaintClickListener implements View.OnClickListener {
    final ComplaintAdapter adapter;

    ComplaintClickListener(ComplaintAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while the adapter has no listener, and only the root view's id is
        // acted on.
        if (adapter.listener != null) {
            switch (v.getId()) {
                case R.id.root:
                    Complaint item = (Complaint) v.getTag(R.string.tag_complaint);
                    adapter.listener.onComplaintClick(item);
                    break;
            }
        }
    }
}
