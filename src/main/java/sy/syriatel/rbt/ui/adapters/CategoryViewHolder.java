/*
 * Holds one category header row on the home list. It shows the category label and tags its more
 * button with the category code, so the shared click listener can report which category was asked
 * for.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.CodeLabel;

class CategoryViewHolder extends RecyclerView.ViewHolder {
    final HomeAdapter adapter;
    TextView nameView;
    View moreButton;

    public CategoryViewHolder(HomeAdapter adapter, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.tv_cat_name);
        moreButton = itemView.findViewById(R.id.btn_more);

        moreButton.setOnClickListener(clickListener);
    }

    public void bind(CodeLabel category) {
        nameView.setText(category.getLabel());
        // The code is boxed as an Integer, and HomeClickListener casts this tag back to int.
        moreButton.setTag(R.string.tag_home_cat_id, Integer.valueOf(category.getCode()));
    }
}
