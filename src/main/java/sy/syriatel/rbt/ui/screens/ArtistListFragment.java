/*
 * Shows a vertical list of artists built from the application's singer-photo map and opens an
 * artist's tones on tap. onCreateView inflates the layout and calls initViews. initViews turns
 * each map entry into an Artist, sorts the list with NameComparator and hands it to an
 * ArtistAdapter with this fragment as listener. The adapter reports taps through onArtistClick,
 * which starts ArtistRbtsActivity with the chosen Artist as an intent extra.
 */
package sy.syriatel.rbt.ui.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.model.Artist;
import sy.syriatel.rbt.ui.activities.ArtistRbtsActivity;
import sy.syriatel.rbt.ui.adapters.ArtistAdapter;
import sy.syriatel.rbt.ui.adapters.ArtistListener;
import sy.syriatel.rbt.util.NameComparator;

public class ArtistListFragment extends Fragment implements ArtistListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ArtistAdapter adapter;
    /**
     * Rebuilt from scratch on every initViews call, so a recreated view shows the map's current
     * contents, not an older list.
     */
    private ArrayList<Artist> artists;

    /**
     * Returns a fragment with an empty arguments Bundle; no parameters are passed in.
     */
    public static ArtistListFragment newInstance() {
        ArtistListFragment fragment = new ArtistListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View rootView) {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        artists = new ArrayList<>();
        // Nothing is fetched here; the list holds whatever getSingerPhotos() returns when the view is
        // created, and an empty map gives an empty list.
        Map<String, String> extras = RbtApplication.getInstance().getSingerPhotos();
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            // Each entry's key and value go to the Artist constructor in that order, giving one
            // Artist per entry.
            artists.add(new Artist(extra.getKey(), extra.getValue()));
        }
        // Sorting before the adapter is built means the adapter receives the list already in
        // NameComparator order.
        Collections.sort(artists, new NameComparator());
        adapter = new ArtistAdapter(artists, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onArtistClick(Artist artist) {
        Intent intent = new Intent(getActivity(), ArtistRbtsActivity.class);
        intent.putExtra("sy.syriatel.rbt.ARTIST", artist);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_artist_list, container, false);
        initViews(rootView);

        return rootView;
    }

}
