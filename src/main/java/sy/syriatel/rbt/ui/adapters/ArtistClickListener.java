/*
 * Turns a tap on an artist row's root view into an onArtistClick call, taking the artist from the
 * view tag that ArtistViewHolder.bind set.
 */
package sy.syriatel.rbt.ui.adapters;

import android.view.View;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.Artist;

class ArtistClickListener implements View.OnClickListener {
    final ArtistAdapter adapter;

    ArtistClickListener(ArtistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // With no listener, taps do nothing.
        if (adapter.listener == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.root:
                adapter.listener.onArtistClick((Artist) view.getTag(R.string.tag_artist));
                break;
        }
    }
}
