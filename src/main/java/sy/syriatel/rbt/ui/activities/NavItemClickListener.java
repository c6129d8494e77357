/*
 * Click handler bound to one drawer row. createNavItemView makes one per non-separator row, and a
 * tap hands that row's fixed id to onNavItemSelected.
 */
package sy.syriatel.rbt.ui.activities;

import android.view.View;

class NavItemClickListener implements android.view.View.OnClickListener{

    final NavDrawerActivity activity;
    final int navItemId;

    NavItemClickListener(NavDrawerActivity navdraweractivity, int itemId)
    {
        activity = navdraweractivity;
        navItemId = itemId;
    }

    @Override
    public void onClick(View view)
    {
        activity.onNavItemSelected(navItemId);
    }
}
