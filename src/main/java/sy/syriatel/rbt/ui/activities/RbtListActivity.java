/*
 * Shows one list of ringback tones, whose kind comes from the LIST_TYPE launch extra, in a
 * fragment placed in R.id.container. The action bar's Up button closes the screen.
 */
package sy.syriatel.rbt.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.ui.listeners.RbtAdapter;
import sy.syriatel.rbt.ui.screens.RbtListFragment;

public class RbtListActivity extends NavDrawerActivity {

	/**
	 * Stays 0 when the activity is started without extras.
	 */
	private int listType;

	private void setupListFragment () {
		RbtListFragment rbtListFragment = RbtListFragment.newInstance (listType);
		// The adapter gets the same listType as the fragment, so both work on the same list.
		rbtListFragment.setDataSource (new RbtAdapter (RbtListActivity.this, listType));
		getSupportFragmentManager ()
				.beginTransaction ()
				.replace (R.id.container, rbtListFragment)
				.commit ();
	}

	@Override
	protected int getSelectedItemId () {
		return -1;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_rbt_list);
		Bundle extras = getIntent ().getExtras ();
		if (extras != null) {
			listType = extras.getInt ("sy.syriatel.rbt.LIST_TYPE");
		}
		// Runs on every creation, including recreation, so a fresh fragment replaces any restored
		// one.
		setupListFragment ();
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		switch (item.getItemId ()) {
			case R.id.action_settings:
				return true;
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				finish ();
				return true;
		}
		return super.onOptionsItemSelected (item);
	}

	@Override
	protected void onPostCreate (Bundle savedInstanceState) {
		super.onPostCreate (savedInstanceState);
		// Pressing Up arrives as android.R.id.home and is handled by finishing in
		// onOptionsItemSelected.
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
	}
}
