/*
 * Shows a category header's name and tags its More button with the category code.
 * SearchClickListener reads that code back to call onCategoryMore.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.CodeText;

class SearchCatHolder extends RecyclerView.ViewHolder {
    TextView nameView;
    View moreButton;
    final SearchAdapter adapter;

    public SearchCatHolder(SearchAdapter adapter, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.tv_cat_name);
        moreButton = itemView.findViewById(R.id.btn_more);

        moreButton.setOnClickListener(clickListener);
    }

    public void bind(CodeText category)
    {
        nameView.setText(category.getText());
        // SearchClickListener casts this tag to int, so the code must be stored as an Integer.
        moreButton.setTag(R.string.tag_search_cat_id, category.getCode());
    }
}
