/*
 * Forwards a tap on a genre row's root view to the genre adapter's listener. It reads the Genre
 * that GenreViewHolder.bind stored in the view's tag.
 */
package sy.syriatel.rbt.ui.adapters;

import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.Genre;

class GenreClickListener implements View.OnClickListener {
    final GenreAdapter owner;

    GenreClickListener(GenreAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if(owner.listener != null) {
            switch (v.getId()) {
                case R.id.root:
                    Genre genre = (Genre) v.getTag(R.string.tag_genre);
                    owner.listener.onGenreClick(genre);

                    break;
            }

        }
    }
}
