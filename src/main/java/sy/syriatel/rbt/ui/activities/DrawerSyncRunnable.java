/*
 * Posted by setupDrawer, so drawerToggle.syncState runs on a later pass of the UI thread, after
 * setup has finished.
 */
package sy.syriatel.rbt.ui.activities;

class DrawerSyncRunnable implements Runnable{

    final NavDrawerActivity activity;

    DrawerSyncRunnable(NavDrawerActivity navdraweractivity)
    {
        activity = navdraweractivity;
    }

    @Override
    public void run()
    {
        activity.drawerToggle.syncState();
    }
}
