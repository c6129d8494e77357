/*
 * Callback that receives the genre the user tapped in the genre list.
 */
package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.Genre;

public interface GenreListener {
    void onGenreClick(Genre genre);
}
