/*
 * Base activity that builds and runs the navigation drawer; subclasses only report their own item
 * id through getSelectedItemId. onCreate reads the learned flag and registers the clear-stack
 * receiver. onPostCreate calls setupDrawer, which sizes the drawer, fills its header, attaches a
 * NavDrawerToggle and has buildNavItemIds list the ids that populateNavItems turns into rows. A
 * tap travels through NavItemClickListener to onNavItemSelected, which closes the drawer and calls
 * navigateToItem at once or through the handler. The id list, the row array and the selection
 * styling must stay in step, so every rebuild goes through buildNavItemIds.
 */
package sy.syriatel.rbt.ui.activities;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.cache.Preferences;
import sy.syriatel.rbt.ui.widgets.ScrimInsetsScrollView;

/**
 * Navigation drawer activity.
 */
public abstract class NavDrawerActivity extends BaseActivity  {

        /** Navigation drawer item ids; items 0..14 index navTitleIds and navIconIds. */
        private static final int NAVDRAWER_ITEM_HOME = 0;
        private static final int NAVDRAWER_ITEM_MYRBT = 1;
        private static final int NAVDRAWER_ITEM_RBTSETTING = 2;
        private static final int NAVDRAWER_ITEM_MYGROUP = 3;
        private static final int NAVDRAWER_ITEM_MYARCHIVE = 4;
        private static final int NAVDRAWER_ITEM_MYCOMPLAINTS = 5;
        private static final int NAVDRAWER_ITEM_DJRBT = 6;
        private static final int NAVDRAWER_ITEM_DIYRBT = 7;
        private static final int NAVDRAWER_ITEM_GRACE = 8;
        private static final int NAVDRAWER_ITEM_SETTINGS = 9;
        private static final int NAVDRAWER_ITEM_ABOUT = 10;
        private static final int NAVDRAWER_ITEM_CONTACTUS = 11;
        private static final int NAVDRAWER_ITEM_HELP = 12;
        private static final int NAVDRAWER_ITEM_SIGNIN = 13;
        private static final int NAVDRAWER_ITEM_SIGNOUT = 14;
        /**
         * Separator rows use this negative id, so it falls outside both resource arrays.
         * createNavItemView gives such rows the full-bleed layout with no title, icon or click
         * listener.
         */
        private static final int NAVDRAWER_SEPARATOR_TYPE = -2;

        private static TypeEvaluator evaluator;

        /**
         * Stays null when the content view has no drawer_layout. setupDrawer then returns before
         * building any rows.
         */
        protected DrawerLayout drawerLayout;
        /**
         * Package-private so DrawerSyncRunnable can call syncState. It is created only when
         * getSelectedItemId is not -1 and otherwise stays null.
         */
        ActionBarDrawerToggle drawerToggle;
        /**
         * Container the rows go into; populateNavItems looks it up again on every rebuild.
         */
        private ViewGroup navItemsList;
        /**
         * Loaded in onCreate from a stored string; once true, setupDrawer no longer opens the
         * drawer by itself.
         */
        private boolean learnedDrawer;
        /**
         * True when onCreate received a saved state, as after a rotation, which stops setupDrawer
         * from opening the drawer again.
         */
        private boolean fromSavedState;
        /**
         * Created in onCreate; it only carries the delayed navigations posted by
         * onNavItemSelected.
         */
        private Handler handler;
        private ClearStackReceiver clearReceiver;
        /**
         * Set by onResume while the stored user id is "0", and cleared just before the deferred
         * reloadNavItems runs.
         */
        private boolean pendingRefresh;

        /**
         * Space in dp that is left beside the drawer.
         */
        private int drawerMarginDp = 65;
        /**
         * The maximum width of the drawer in dp.
         */
        private int maxDrawerWidthDp = 320;

        /** Title string ids of the navigation drawer items, indexed by item id */
        protected static final int[] navTitleIds = {
                R.string.navdrawer_item_home,
                R.string.navdrawer_item_my_rbts,
                R.string.navdrawer_item_rbt_settings,
                R.string.navdrawer_item_my_groups,
                R.string.navdrawer_item_my_archive,
                R.string.navdrawer_item_my_complaints,
                R.string.navdrawer_item_dj_rbt,
                R.string.navdrawer_item_diy_rbt,
                R.string.navdrawer_item_grace,
                R.string.navdrawer_item_settings,
                R.string.navdrawer_item_about,
                R.string.navdrawer_item_contact_us,
                R.string.navdrawer_item_help,
                R.string.navdrawer_item_sign_in,
                R.string.navdrawer_item_sign_out
        };

        /** Icon ids of the navigation drawer items, indexed by item id */
        private static final int[] navIconIds = {
                R.drawable.ic_home,
                R.drawable.ic_my_rbt,
                R.drawable.ic_rbt_setting,
                R.drawable.ic_group,
                R.drawable.ic_archive,
                R.drawable.ic_complain,
                R.drawable.ic_dj,
                R.drawable.ic_diy,
                R.drawable.ic_grace,
                R.drawable.ic_settings,
                R.drawable.ic_about,
                R.drawable.ic_launcher,
                R.drawable.ic_help
        };

        private ArrayList navEntries = new ArrayList<>();
        /** Ids of the items currently shown in the drawer */
        private ArrayList<Integer> navItemIds = new ArrayList<Integer>();
        /**
         * Row views in the same order as navItemIds, so itemViews[i] belongs to navItemIds.get(i).
         * It is null before the first populateNavItems, which makes updateSelection do nothing.
         */
        private View[] itemViews = null;
        private boolean navLoaded = false;
        private int lastIndex = 0;
        private int lastCount = 0;
        private int pendingCount = 0;
		private boolean firstLaunch = true;

		/**
		 * Inflates and binds one row for an id. The parent only supplies layout parameters because
		 * attachToRoot is false; populateNavItems adds the row itself.
		 */
		private View createNavItemView(final int navItemId, ViewGroup parent) {
            // Computed once per row when it is built; later changes of highlight go through
            // updateSelection.
            boolean selected = getSelectedItemId() == navItemId;

            int layoutId;
            if (navItemId == NAVDRAWER_SEPARATOR_TYPE) {
                layoutId = R.layout.full_bleed_separator;
            } else {
                layoutId = R.layout.navdrawer_icon_item;
            }
            LayoutInflater layoutInflater = getLayoutInflater();
            View navItemView = layoutInflater.inflate(layoutId, parent, false);

            // Separator rows stop here, since their layout has no icon or title views to look up.
            if (!isSeparatorItem(navItemId)) {
                ImageView iconView = (ImageView) navItemView.findViewById(R.id.icon);
                TextView titleView = (TextView) navItemView.findViewById(R.id.title);

                int iconId;
                // Only main sections 0 to 8 get an icon. Settings (9) lies inside the icon array
                // but is not a main section, so iconId becomes 0 and the icon view is hidden. Sign
                // in and sign out (13, 14) lie past the array's 13 entries, and the length check
                // keeps them from indexing it.
                if (navItemId >= 0 && navItemId < navIconIds.length && isMainSection(navItemId)) {
                    iconId = navIconIds[navItemId];
                } else {
                    iconId = 0;
                }
                int titleId = 0;
                // Every non-separator id that buildNavItemIds lists lies in 0 to 14, so each such
                // row finds its title here.
                if (navItemId >= 0 && navItemId < navTitleIds.length) {
                    titleId = navTitleIds[navItemId];
                }
                iconView.setVisibility(iconId <= 0 ? View.GONE : View.VISIBLE);
                if (iconId > 0) {
                    iconView.setImageResource(iconId);
                }
                titleView.setText(getString(titleId));

                styleNavItem(navItemView, navItemId, selected);

                // The listener captures this row's id, so a tap reports the same id wherever the
                // row sits in the list.
                navItemView.setOnClickListener(new NavItemClickListener(this, navItemId));
            }
            return navItemView;
        }

        /**
         * Sets background, text color and icon tint in full for either state, since
         * updateSelection calls it on rows that may be in the other state. Separator ids are left
         * untouched.
         */
        private void styleNavItem(View navItemView, int navItemId, boolean selected) {
            if (!isSeparatorItem(navItemId)) {
                ImageView iconView = (ImageView) navItemView.findViewById(R.id.icon);
                TextView titleView = (TextView) navItemView.findViewById(R.id.title);
                if (selected) {
                    navItemView.setBackgroundResource(R.drawable.selected_navdrawer_item_background);
                } else {
                    navItemView.setBackgroundColor(getResources().getColor(R.color.navdrawer_background));
                }
                titleView.setTextColor(selected
                        ? getResources().getColor(R.color.navdrawer_text_color_selected)
                        : getResources().getColor(R.color.navdrawer_text_color));
                iconView.setColorFilter(selected
                        ? getResources().getColor(R.color.navdrawer_icon_tint_selected)
                        : getResources().getColor(R.color.navdrawer_icon_tint));
            }
        }

        /**
         * Runs from onPostCreate, so views set up during onCreate can already be found by id.
         */
        private void setupDrawer() {
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Screens without a drawer skip everything below, including building the item rows.
            if (drawerLayout == null) {
                return;
            }
            drawerLayout.setStatusBarBackgroundColor(
                    getResources().getColor(R.color.primary_dark));
            ScrimInsetsScrollView navDrawer = (ScrimInsetsScrollView)
                    drawerLayout.findViewById(R.id.navdrawer);

            Resources resources = getResources();
            DisplayMetrics metrics  = new DisplayMetrics();

            // In landscape the height is the screen's short side, so it sets the drawer width. On
            // a 1920 by 1080 px screen at density 3, 1080 / 3 = 360 dp, minus the 65 dp margin
            // gives 295 dp. That is under the 320 dp cap, and applyDimension turns it back into
            // 885 px.
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);
                float smallestWidthDp = metrics.heightPixels / resources.getDisplayMetrics().density - drawerMarginDp ;
                int newDrawerWidthPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, Math.min(smallestWidthDp, maxDrawerWidthDp),
                        resources.getDisplayMetrics());
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams)
                        navDrawer.getLayoutParams();
                layoutParams.width = newDrawerWidthPx;
                navDrawer.setLayoutParams(layoutParams);
            }
            // Portrait uses the width instead: 720 px at density 1.5 gives 480 - 65 = 415 dp,
            // capped at 320 dp, so the drawer is 480 px wide. Any other orientation value keeps
            // the width from the layout.
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);
                float smallestWidthDp = metrics.widthPixels / resources.getDisplayMetrics().density - drawerMarginDp ;
                int newDrawerWidthPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, Math.min(smallestWidthDp, maxDrawerWidthDp),
                        resources.getDisplayMetrics());
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams)
                        navDrawer.getLayoutParams();
                layoutParams.width = newDrawerWidthPx;
                navDrawer.setLayoutParams(layoutParams);
            }

            TextView tv_navdrawer_full_name = ((TextView)drawerLayout.findViewById(R.id.tv_navdrawer_full_name));
            // The header shows the stored user name and GSM number, or empty text when either is
            // missing.
            tv_navdrawer_full_name.setText(Preferences.loadPreference(this, "sy.syriatel.rbt.KEY_USERNAME", ""));
            TextView tv_navdrawer_mobile = ((TextView)drawerLayout.findViewById(R.id.tv_navdrawer_mobile));
            tv_navdrawer_mobile.setText(Preferences.loadPreference(this, "sy.syriatel.rbt.KEY_GSM", ""));

            // A subclass that reports -1 gets no toggle and no automatic opening, but its rows are
            // still built below.
            if (getSelectedItemId() != -1) {
                drawerToggle = new NavDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

                // Opens the drawer by itself only while the learned flag is unset and the activity
                // is not being restored. The flag is stored as the string "true", which onCreate
                // reads back with Boolean.valueOf, so later launches skip this.
                if (!learnedDrawer && !fromSavedState) {
                    learnedDrawer = true;
                    Preferences.savePreference(getApplicationContext(), "sy.syriatel.rbt.KEY_USER_LEARNED_DRAWER", "true");
                    drawerLayout.openDrawer(navDrawer);
                }

                // Routes drawer open and close events to the toggle, which NavDrawerToggle turns
                // into an options menu rebuild.
                drawerLayout.setDrawerListener(drawerToggle);
                // syncState is posted rather than called here, so it runs after this setup pass
                // has finished.
                drawerLayout.post(new DrawerSyncRunnable(this));
            }
            // Runs whether or not a toggle was attached.
            buildNavItemIds();
        }

        /**
         * Builds the id list in display order: the nine main sections, a separator, four secondary
         * items, then one last entry, 15 ids in all. That entry is sign out when a user id is
         * stored, sign in otherwise. Clearing first lets reloadNavItems call this again without
         * duplicating ids, and the method ends by rebuilding the rows.
         */
        private void buildNavItemIds() {
            navItemIds.clear();
            navItemIds.add(NAVDRAWER_ITEM_HOME);
            navItemIds.add(NAVDRAWER_ITEM_MYRBT);
            navItemIds.add(NAVDRAWER_ITEM_RBTSETTING);
            navItemIds.add(NAVDRAWER_ITEM_MYGROUP);
            navItemIds.add(NAVDRAWER_ITEM_MYARCHIVE);
            navItemIds.add(NAVDRAWER_ITEM_MYCOMPLAINTS);
            navItemIds.add(NAVDRAWER_ITEM_DJRBT);
            navItemIds.add(NAVDRAWER_ITEM_DIYRBT);
            navItemIds.add(NAVDRAWER_ITEM_GRACE);
            navItemIds.add(NAVDRAWER_SEPARATOR_TYPE);
            navItemIds.add(NAVDRAWER_ITEM_SETTINGS);
            navItemIds.add(NAVDRAWER_ITEM_ABOUT);
            navItemIds.add(NAVDRAWER_ITEM_CONTACTUS);
            navItemIds.add(NAVDRAWER_ITEM_HELP);
            // A null default means an absent user id counts as signed out.
            if (Preferences.loadPreference(getApplicationContext(), "sy.syriatel.rbt.KEY_USER_ID", null) != null) {
                navItemIds.add(NAVDRAWER_ITEM_SIGNOUT);
            }else{
                navItemIds.add(NAVDRAWER_ITEM_SIGNIN);
            }
            populateNavItems();
        }

        /**
         * True only for ids 0 to 8. These ids get icons, open MainActivity in navigateToItem,
         * navigate without delay in onNavItemSelected and move the highlight in updateSelection.
         */
        private boolean isMainSection(int position) {
            switch (position) {
                case NAVDRAWER_ITEM_HOME: case NAVDRAWER_ITEM_MYRBT:
                case NAVDRAWER_ITEM_RBTSETTING: case NAVDRAWER_ITEM_MYGROUP:
                case NAVDRAWER_ITEM_MYARCHIVE:
                case NAVDRAWER_ITEM_MYCOMPLAINTS:
                case NAVDRAWER_ITEM_DJRBT:
                case NAVDRAWER_ITEM_DIYRBT:
                case NAVDRAWER_ITEM_GRACE:
                    return true;
            }
            return false;
        }

        /** Builds navigation drawer items. */
        private void populateNavItems() {
            // Looked up anew each time; when the layout has no such container, nothing is rebuilt
            // and the previous rows and array stay.
            navItemsList = (ViewGroup) findViewById(R.id.navdrawer_items_list);
            if (navItemsList != null) {
                // Sized to the current id list, so a rebuild replaces the whole array rather than
                // patching it.
                itemViews = new View[navItemIds.size()];
                // Removes the old rows first, or each reload would append a second full list.
                navItemsList.removeAllViews();
                int i = 0;
                for (int itemId : navItemIds) {
                    itemViews[i] = createNavItemView(itemId, navItemsList);
                    navItemsList.addView(itemViews[i]);
                    ++i;
                }
                // Applies the selection styling once all rows exist; updateSelection ignores ids
                // outside the main sections.
                updateSelection(getSelectedItemId());
            }
        }

        private boolean isSeparatorItem(int itemId) {
            return itemId == NAVDRAWER_SEPARATOR_TYPE;
        }

        /**
         * Id of the drawer item the subclass shows, compared against row ids for highlighting.
         * setupDrawer and navigateToItem treat -1 as a screen outside the main sections.
         */
        protected abstract int getSelectedItemId();

        /**
         * Opens the screen for an id. The nine main sections all start MainActivity with the id in
         * the section extra. Settings, about, contact us, help and sign in each start their own
         * activity, and sign out only shows a confirmation dialog. Ids outside these cases, such
         * as the separator, do nothing.
         */
        protected void navigateToItem(int itemId) {
            if (getSelectedItemId() == -1 /* not in main app */
                    && isMainSection(itemId)) {
                // we need to clear the activity stack, so the user
                // can't get back to the main app by pressing 'back'
                Intent in = new Intent("clearStackActivity");
                // The MIME type must match the text/plain type of the filter registered in
                // onCreate, or no ClearStackReceiver would match. Every registered drawer activity
                // then finishes, this one included.
                in.setType("text/plain");
                sendBroadcast(in);
            }

            Intent intent;

            switch (itemId) {
                case NAVDRAWER_ITEM_HOME: case NAVDRAWER_ITEM_MYRBT:
                case NAVDRAWER_ITEM_RBTSETTING: case NAVDRAWER_ITEM_MYGROUP:
                case NAVDRAWER_ITEM_MYARCHIVE: case NAVDRAWER_ITEM_MYCOMPLAINTS:
                case NAVDRAWER_ITEM_DJRBT:
                case NAVDRAWER_ITEM_DIYRBT:
                case NAVDRAWER_ITEM_GRACE:
				    intent = new Intent(this, MainActivity.class);
				    // MainActivity receives the drawer id, from 0 to 8, as the section to show.
				    intent.putExtra("sy.syriatel.rbt.MAIN_PAGE_SECTION_ID", itemId);
				    startActivity(intent);
                break;
                case NAVDRAWER_ITEM_SETTINGS:
                    final Intent settingsIntent = new Intent(this, SettingsActivity.class);
                    startActivity(settingsIntent);
                    break;
                case NAVDRAWER_ITEM_ABOUT:
                    final Intent aboutIntent = new Intent(this, AboutActivity.class);
                    startActivity(aboutIntent);
                    break;
                case NAVDRAWER_ITEM_CONTACTUS:
                    intent = new Intent(this, ContactUsActivity.class);
                    startActivity(intent);
                    break;
                case NAVDRAWER_ITEM_HELP:
                    intent = new Intent(this, HelpActivity.class);
                    startActivity(intent);
                    break;
                case NAVDRAWER_ITEM_SIGNIN:
                    intent = new Intent(this, SignInActivity.class);
                    startActivity(intent);
                    break;

                // The positive button passes the progress dialog to SignOutClickListener, which
                // signs out and finishes this activity. The negative button's CancelClickListener
                // does nothing, so the dialog just closes.
                case NAVDRAWER_ITEM_SIGNOUT: {
                    //request the logout for the current user
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    // The dialog is created from a bare builder, so title, message and buttons are
                    // all set on the AlertDialog itself before show.
                    final AlertDialog askSignOutPermission = alertDialogBuilder.create();
                    // Progress dialog handed to the sign-out process
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    // Setting Dialog Title
                    askSignOutPermission.setCancelable(true);
                    askSignOutPermission.setTitle(getString(R.string.dialog_sign_out_title));
                    askSignOutPermission.setMessage(getString(R.string.dialog_sign_out_body));
                    // Setting OK Button
                    askSignOutPermission.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btn_continue),
                            new SignOutClickListener(this, progressDialog));

                    // Setting Cancel Button
                    askSignOutPermission.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_cancel),
                            new CancelClickListener(this));

                    askSignOutPermission.show();
                    break;
                }
            }
        }

        /**
         * Reloads the navigation items, e.g. after the sign-in state changed.
         */
        public void reloadNavItems() {
            // Repeats the full rebuild of the first setup, so afterwards the last row is sign in
            // or sign out to match the stored user id.
            buildNavItemIds();
        }

        /**
         * Gives the row whose id equals selectedId the selected style and every other row the
         * normal style. A non-main id such as settings changes nothing, so the highlight stays on
         * the current section. Before the first build itemViews is null and the call is skipped.
         */
        public void updateSelection(int selectedId) {
            if (isMainSection(selectedId) && itemViews != null) {
                for (int i = 0; i < itemViews.length; ++i) {
                    // Keeps the two lists in step should they differ in length, so no index past
                    // the id list is read.
                    if (i < navItemIds.size()) {
                        int itemId = navItemIds.get(i);
                        styleNavItem(itemViews[i], itemId, selectedId == itemId);
                    }
                }
            }
        }

        /**
         * Called with the tapped row's id; choosing the current screen only closes the drawer.
         */
        protected void onNavItemSelected(int itemId) {
            if (itemId == getSelectedItemId()) {
                // selected the current navigation drawer item, so simply close the drawer
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                // Main sections navigate immediately and move the highlight on this activity's
                // rows. Other items leave the highlight as it is and navigate later through
                // DelayedNavRunnable.
                if (isMainSection(itemId)) {
                    navigateToItem(itemId);
                    updateSelection(itemId);
                } else {
                    // launch the target Activity after a short delay, to allow the close animation to play
                    handler.postDelayed(new DelayedNavRunnable(this, itemId), 250L);
                }
                // The drawer closes in both branches; for delayed items the close starts before
                // navigateToItem runs.
                drawerLayout.closeDrawer(Gravity.START);
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Boolean.valueOf reads only "true", in any letter case, as true; a missing preference
            // falls back to "false".
            learnedDrawer = Boolean.valueOf(Preferences.loadPreference(getApplicationContext(), "sy.syriatel.rbt.KEY_USER_LEARNED_DRAWER", "false"));
            // Any non-null Bundle counts as restored here, even an empty one.
            fromSavedState = savedInstanceState != null;
            handler = new Handler();
            // Finish this activity when the clear-stack broadcast arrives
            clearReceiver = new ClearStackReceiver(this);
            // Stays registered for the whole life of the activity, so a clear-stack broadcast from
            // navigateToItem in any drawer activity finishes this one.
            registerReceiver(clearReceiver, IntentFilter.create("clearStackActivity", "text/plain"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                evaluator = new ArgbEvaluator();
            }

        }

        @Override
        protected void onDestroy() {
            // Unregisters the receiver from onCreate; a receiver still registered at destroy would
            // leak the activity.
            super.onDestroy();
            if (clearReceiver != null) {
                unregisterReceiver(clearReceiver);
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return super.onOptionsItemSelected(item);
        }

        @Override
        protected void onPostCreate(Bundle savedInstanceState) {
            super.onPostCreate(savedInstanceState);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on the window's status bar becomes transparent; setupDrawer then
                // gives the DrawerLayout its primary_dark status bar background.
                getWindow().setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
            }
            // Drawer setup waits until onPostCreate, after the subclass's onCreate has run.
            setupDrawer();
        }

        @Override
        protected void onResume() {
            super.onResume();
            // "0" is the value returned when no user id is stored.
            String user = Preferences.loadPreference(this, "sy.syriatel.rbt.KEY_USER_ID", "0");
            if (user == "0") {
                // not signed in yet, so reload the items once the user is signed in
                pendingRefresh = true;
            }else {

                // The flag is cleared before reloading, so a deferred reload runs once and later
                // resumes skip it.
                if (pendingRefresh) {
                    pendingRefresh = false;
                    reloadNavItems();
                }
            }

        }

}
