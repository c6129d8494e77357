/*
 * Hosts the app's main sections inside the navigation drawer, putting one fragment into
 * R.id.container for each section number from 0 to 8. Sections 1 to 5, 7 and 8 first check the
 * stored user id. When that check fails, a sign-in dialog is shown with a callback that carries
 * the section, and the current screen stays as it was. After a successful swap, navItem and title
 * are updated. They are saved and restored across recreation so onPostCreate can set the action
 * bar title. Back returns to section 0 first and exits only from there.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.RbtApplication;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.screens.ComplaintsFragment;
import sy.syriatel.rbt.ui.screens.ContactFragment;
import sy.syriatel.rbt.ui.screens.DiyRbtFragment;
import sy.syriatel.rbt.ui.screens.GraceRbtListFragment;
import sy.syriatel.rbt.ui.screens.GroupListFragment;
import sy.syriatel.rbt.ui.screens.MainPageFragment;
import sy.syriatel.rbt.ui.screens.MyArchiveFragment;
import sy.syriatel.rbt.ui.screens.MyRbtListFragment;
import sy.syriatel.rbt.ui.screens.MySettingsFragment;

public class MainActivity extends NavDrawerActivity {

	/**
	 * Current section number; it indexes navTitleIds for the title, so it must stay within that
	 * array.
	 */
	private int    navItem;
	private String title;

	/**
	 * The section comes from the launch extra; getInt gives 0 when the key is absent. Not run from
	 * onPostCreate: onCreate already navigates, and a second run showed a guest two sign-in dialogs.
	 */
	private void openLaunchSection () {
		navItem = 0;
		Bundle extras = getIntent ().getExtras ();
		if (extras != null) {
			navigateToItem (extras.getInt ("sy.syriatel.rbt.MAIN_PAGE_SECTION_ID"));
		} else {
			navigateToItem (0);
		}
	}

	@Override
	protected int getSelectedItemId () {
		return navItem;
	}
	/**
	 * Each sign-in branch returns right after showing the dialog, and the default case passes
	 * unknown numbers to the base class and returns. In both cases navItem, title and the app bar
	 * elevation keep their old values.
	 */
	@Override
	protected void navigateToItem (int section) {
		switch (section) {
			case 0:
				getSupportFragmentManager ()
						.beginTransaction ()
						.replace (R.id.container, MainPageFragment.newInstance ())
						.commit ();
				break;
			case 1:
				if (Preferences.loadPreference (getApplicationContext ()
						, "sy.syriatel.rbt.KEY_USER_ID", null) != null) {
					getSupportFragmentManager ()
							.beginTransaction ()
							.replace (R.id.container, MyRbtListFragment.newInstance ())
							.commit ();
				} else {
					// The callback receives the section number; returning here leaves the current
					// fragment in place.
					RbtApplication.getInstance ().showSignInDialog (this, new MyRbtsLoginCallback (this, section));
					return;
				}
				break;
			case 2:
				if (Preferences.loadPreference (getApplicationContext (),
						"sy.syriatel.rbt.KEY_USER_ID", null) != null) {
					getSupportFragmentManager ()
							.beginTransaction ()
							.replace (R.id.container, MySettingsFragment.newInstance ())
							.commit ();
				} else {
					RbtApplication.getInstance ().showSignInDialog (this, new RbtSettingsLoginCallback (this, section));
					return;
				}
				break;
			case 3:
				String userId = Preferences.loadPreference (getApplicationContext (), "sy.syriatel.rbt.KEY_USER_ID", "0");
				if (userId != "0") {
					getSupportFragmentManager ()
							.beginTransaction ()
							.replace (R.id.container, GroupListFragment.newInstance ())
							.commit ();
				} else {
					RbtApplication.getInstance ().showSignInDialog (this, new MyGroupsLoginCallback (this, section));
					return;
				}
				break;
			case 4:
				if (Preferences.loadPreference (getApplicationContext (),
						"sy.syriatel.rbt.KEY_USER_ID", null) != null) {
					getSupportFragmentManager ()
							.beginTransaction ()
							.replace (R.id.container, MyArchiveFragment.newInstance ())
							.commit ();
				} else {
					RbtApplication.getInstance ().showSignInDialog (this, new MyArchiveLoginCallback (this, section));
					return;
				}
				break;
			case 5:
				if (Preferences.loadPreference (getApplicationContext (),
						"sy.syriatel.rbt.KEY_USER_ID", null) != null) {
					getSupportFragmentManager ()
							.beginTransaction ()
							.replace (R.id.container, ComplaintsFragment.newInstance ())
							.commit ();
				} else {
					RbtApplication.getInstance ().showSignInDialog (this, new MyComplaintsLoginCallback (this, section));
					return;
				}
				break;
			case 6:
				getSupportFragmentManager ()
						.beginTransaction ()
						.replace (R.id.container, ContactFragment.newInstance ())
						.commit ();
				break;
			case 7:
				if (Preferences.loadPreference (getApplicationContext (),
						"sy.syriatel.rbt.KEY_USER_ID", null) != null) {
					getSupportFragmentManager ()
							.beginTransaction ()
							.replace (R.id.container, DiyRbtFragment.newInstance ())
							.commit ();
				} else {
					RbtApplication.getInstance ().showSignInDialog (this, new DiyRbtLoginCallback (this, section));
					return;
				}
				break;
			case 8:
				if (Preferences.loadPreference (getApplicationContext (),
						"sy.syriatel.rbt.KEY_USER_ID", null) != null) {
					getSupportFragmentManager ()
							.beginTransaction ()
							.replace (R.id.container, GraceRbtListFragment.newInstance ())
							.commit ();
				} else {
					RbtApplication.getInstance ().showSignInDialog (this, new GraceLoginCallback (this, section));
					return;
				}
				break;
			default:
				super.navigateToItem (section);
				return;
		}
		// Reached only after a fragment was actually swapped in for this section.
		navItem = section;
		title = getString (navTitleIds[navItem]);
		if (getSupportActionBar () != null) {
			getSupportActionBar ().setTitle (title);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& appBar != null) {
			// Sections 0 and 4 get a flat app bar (elevation 0.0f); for example, section 6 gets
			// the default_elevation dimension instead.
			boolean shouldElevate = navItem ==  0 || navItem == 4;
			appBar.setElevation (shouldElevate
					? 0.0f
					: getResources ().getDimension (R.dimen.default_elevation));
		}
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult (requestCode, resultCode, data);
	}
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_main);
		// Navigation runs only on first creation. On recreation the fragment manager restores the
		// shown fragment, and only navItem and title are read back from the keys written in
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			Preferences.loadPreference (getApplicationContext (), "sy.syriatel.rbt.KEY_USER_ID", "0");
			navItem = 0;
			Bundle extras = getIntent ().getExtras ();
			if (extras != null) {
				// getInt gives 0 when the key is absent, so an extras bundle without a section
				// opens the main page.
				navigateToItem(extras.getInt ("sy.syriatel.rbt.MAIN_PAGE_SECTION_ID"));
			} else {
				navigateToItem (navItem);
			}
		}
		else {
			navItem = savedInstanceState.getInt ("KEY_SELECTED_NAV_ITEM");
			title = savedInstanceState.getString ("KEY_TITLE");
		}
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater ().inflate (R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// From section 0, Back finishes the activity; from any other section it switches
				// to section 0 and calls updateSelection with 0. In both cases it returns true, so
				// the key is consumed.
				if (navItem == 0) {
					finish ();
				} else {
					navigateToItem (0);
					updateSelection (0);
				}
				return true;
		}
		return super.onKeyDown (keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		int id = item.getItemId ();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected (item);
	}

	@Override
	protected void onPostCreate (Bundle savedInstanceState) {
		super.onPostCreate (savedInstanceState);
		// Runs after onCreate, so navItem is already set, either by navigation or from the saved
		// state.
		title = getString (navTitleIds[navItem]);
		getSupportActionBar ().setTitle (title);
	}
	@Override
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState (outState);
		// These keys must match the ones read back in onCreate.
		outState.putInt ("KEY_SELECTED_NAV_ITEM", navItem);
		outState.putString ("KEY_TITLE", title);
	}

}
