/*
 * Shows a list of Artist objects as item_artist rows and passes row taps to an ArtistListener. One
 * ArtistClickListener is built in the constructor and shared by every ArtistViewHolder. Each
 * holder tags its root view with its current artist in bind, so the listener reads the tapped
 * artist from the view and not from a position.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.Artist;

/**
 * List of artists. Row taps go through one shared ArtistClickListener to the given
 * ArtistListener.
 */
public class ArtistAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so ArtistClickListener can read it at click time; it may be null, and then
     * taps are ignored.
     */
    ArtistListener listener;
    private LayoutInflater inflater;
    private ArrayList items = new ArrayList();

    private View.OnClickListener clickListener;

    /**
     * Keeps the caller's list itself, not a copy, and replaces the empty list from the field
     * initializer.
     */
    public ArtistAdapter(ArrayList inputItems, ArtistListener listener) {
        this.items = inputItems;
        this.listener = listener;

        clickListener = new ArtistClickListener(this);
    }

    public ArtistViewHolder createItemHolder(ViewGroup parent, int itemType) {
        // The inflater is made once from the first parent's context and reused for later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        View view = inflater.inflate(R.layout.item_artist, parent, false);
        return new ArtistViewHolder(this, view, clickListener);
    }

    public void bindItemHolder(ArtistViewHolder holder, int position) {
        Artist artist = (Artist) items.get(position);
        holder.bind(artist);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ArtistViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        return createItemHolder(parent, itemType);
    }
}
