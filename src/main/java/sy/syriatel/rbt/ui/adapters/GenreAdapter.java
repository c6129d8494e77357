/*
 * Shows genres in item_genre rows. The standard RecyclerView callbacks delegate to the public
 * createHolder and bindHolder methods. Every holder shares one GenreClickListener, created with
 * this adapter, which can reach the GenreListener stored here.
 */
package sy.syriatel.rbt.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.Genre;

public class GenreAdapter extends RecyclerView.Adapter {

    GenreListener listener;
    private ArrayList genres = new ArrayList();
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    public GenreAdapter(ArrayList items, GenreListener listener) {
        // The caller's list itself is kept, not a copy, so the caller's changes show after a
        // notify call.
        this.genres =  items;
        this.listener = listener;

        clickListener = new GenreClickListener(this);
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder, the only source of holders here, always returns a
        // GenreViewHolder.
        bindHolder((GenreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GenreViewHolder createHolder(ViewGroup parent, int viewType) {
        // The inflater is made once, from the first parent's context, and reused for every later
        // row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        View view = inflater.inflate(R.layout.item_genre, parent, false);
        return new GenreViewHolder(this, view, clickListener);
    }

    public void bindHolder(GenreViewHolder holder, int position) {
        holder.bind((Genre) genres.get(position));
    }

}
