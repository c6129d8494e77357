package sy.syriatel.rbt.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.model.Genre;
import sy.syriatel.rbt.ui.listeners.RbtAdapter;
import sy.syriatel.rbt.ui.screens.RbtListFragment;

/**
 * The tones of one genre (list type 900), sortable, titled with the genre's name.
 */
public class GenreRbtsActivity extends NavDrawerActivity {

    /** The genre from the GENRE extra; its code selects the list. */
    Genre genre;

    @Override
    protected int getSelectedItemId() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbt_list);

        Bundle args = getIntent().getExtras();
        if (args != null && args.getSerializable("sy.syriatel.rbt.GENRE") != null) {
            genre = (Genre) args.getSerializable("sy.syriatel.rbt.GENRE");
        } else {
            genre = new Genre("", "");
        }

        // Starts with the fragment's default sort: order "1", field "2".
        RbtListFragment fragment = RbtListFragment.newInstance(900);
        fragment.setDataSource(new RbtAdapter(this, 900, genre.getCode(), "1", "2"));
        fragment.setSortListener(new GenreRbtsSortListener(this, fragment));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(genre.getName());
    }
}
