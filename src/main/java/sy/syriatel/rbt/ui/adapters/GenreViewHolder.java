/*
 * Holds one genre row, showing its name and making the whole row clickable through a listener
 * shared by all rows.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.Genre;

class GenreViewHolder extends RecyclerView.ViewHolder {
    final GenreAdapter owner;
    private View root;
    private TextView nameView;

    public GenreViewHolder(GenreAdapter owner, View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.owner = owner;
        root = itemView.findViewById(R.id.root);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);

        root.setOnClickListener(clickListener);
    }

    public void bind(Genre genre) {
        nameView.setText(genre.getName());
        // The tag is set again on every bind, so a recycled row reports the genre it now shows and
        // not an earlier one.
        root.setTag(R.string.tag_genre, genre);
    }
}
