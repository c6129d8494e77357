/*
 * Deferred reload posted after a group is added. It reloads the fragment's groups and shows the
 * full loading state.
 */
package sy.syriatel.rbt.ui.screens;

class GroupListReloadRunnable implements Runnable {
    final AddGroupCallback callback;

    GroupListReloadRunnable(AddGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.loadGroups(true);
    }
}
