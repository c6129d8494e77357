/*
 * Callback for a tapped artist, receiving that row's Artist.
 */
package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.Artist;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface ArtistListener {

    void onArtistClick(Artist item);

}
