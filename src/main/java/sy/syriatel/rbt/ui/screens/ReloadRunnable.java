package sy.syriatel.rbt.ui.screens;

/**
 * Reloads the owner's DIY tones, passing false for both flags.
 */
class ReloadRunnable implements Runnable
{
    final DiyRbtFragment owner;


    ReloadRunnable(DiyRbtFragment owner)
    {
        this.owner = owner;
    }


    @Override
    public void run()
    {
        owner.loadDiyTones(false, false);
    }
}
