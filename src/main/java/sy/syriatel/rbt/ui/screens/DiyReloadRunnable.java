/*
 * Wraps a reload of DiyRbtFragment's list so the reload can be posted or run later on the owner.
 */
package sy.syriatel.rbt.ui.screens;

/**
 * Reloads the owner's DIY tones, passing false for both flags.
 */
class DiyReloadRunnable implements Runnable
{
    final DiyRbtFragment owner;


    DiyReloadRunnable(DiyRbtFragment owner)
    {
        this.owner = owner;
    }


    @Override
    public void run()
    {
        owner.loadDiyTones(false, false);
    }
}
