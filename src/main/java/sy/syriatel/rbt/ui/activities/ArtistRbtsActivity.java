/*
 * Shows the ring back tones of one artist in an RbtListFragment placed in the container. The
 * artist arrives as a serializable intent extra. onCreate must set the artist before
 * setupListFragment runs and before onPostCreate, because both read its name, one for the adapter
 * and one for the title.
 */
package sy.syriatel.rbt.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.Artist;
import sy.syriatel.rbt.ui.listeners.RbtAdapter;
import sy.syriatel.rbt.ui.screens.RbtListFragment;

public class ArtistRbtsActivity extends NavDrawerActivity {

    Artist artist;

    private void setupListFragment() {

        // The same 800 goes to both the fragment and the adapter, along with the artist's name and
        // the strings "1" and "2".
        RbtListFragment fragment = RbtListFragment.newInstance(800);
        RbtAdapter rbtAdapter = new RbtAdapter(this, 800, artist.getName(), "1", "2");
        fragment.setDataSource(rbtAdapter);
        fragment.setSortListener(new ArtistRbtsSortListener(this, fragment));
        // replace swaps out any fragment already in the container, so a recreated activity does
        // not stack a second list over the first.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected int getSelectedItemId() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_artist_rbts);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            artist = (Artist) args.getSerializable("sy.syriatel.rbt.ARTIST");
        } else {
            // Without extras, an artist built from empty strings is used, so the later getName
            // calls never meet a null artist.
            artist =  new Artist("", "");
        }

        setupListFragment();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else {
            retVal = super.onOptionsItemSelected(item);
        }


        return retVal;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(artist.getName());
    }

}
