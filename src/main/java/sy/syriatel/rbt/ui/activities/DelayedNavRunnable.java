/*
 * onNavItemSelected posts this with a 250 ms delay, then it calls navigateToItem for a non-main
 * drawer item.
 */
package sy.syriatel.rbt.ui.activities;

class DelayedNavRunnable implements Runnable{

    final NavDrawerActivity activity;
    final int itemId;

    DelayedNavRunnable(NavDrawerActivity navdraweractivity, int id)
    {
        activity = navdraweractivity;
        itemId = id;
    }

    @Override
    public void run()
    {
        activity.navigateToItem(itemId);
    }
}
