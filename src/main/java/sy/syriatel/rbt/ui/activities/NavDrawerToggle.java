/*
 * Toolbar drawer toggle that keeps the base toggle behaviour and also makes the drawer activity
 * rebuild its options menu whenever the drawer finishes opening or closing. setupDrawer creates it
 * only when the activity reports an id other than -1.
 */
package sy.syriatel.rbt.ui.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class NavDrawerToggle extends ActionBarDrawerToggle{

    final NavDrawerActivity navDrawerActivity;

    NavDrawerToggle(NavDrawerActivity navdraweractivity, Activity activity, DrawerLayout drawerlayout, Toolbar toolbar, int openDescRes, int closeDescRes)
    {
        super(activity, drawerlayout, toolbar, openDescRes, closeDescRes);
        navDrawerActivity = navdraweractivity;
    }

    @Override
    public void onDrawerClosed(View view)
    {
        super.onDrawerClosed(view);
        navDrawerActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View view)
    {
        super.onDrawerOpened(view);
        navDrawerActivity.invalidateOptionsMenu();
    }
}
