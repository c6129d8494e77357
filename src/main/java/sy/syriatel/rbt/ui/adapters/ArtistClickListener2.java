package sy.syriatel.rbt.ui.adapters;

import sy.syriatel.rbt.model.Artist;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface ArtistClickListener2 {

    void onArtistClick(Artist item);

}
