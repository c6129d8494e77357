/*
 * Runnable posted with a delay that reloads the given fragment's complaints with the loading view
 * shown.
 */
package sy.syriatel.rbt.ui.screens;

// Task to reload the complaints
class ComplaintsReloadTask implements Runnable {

    final ComplaintsFragment fragment;

    ComplaintsReloadTask(ComplaintsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadComplaints(true);
    }
}
