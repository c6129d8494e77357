/*
 * Reloads the fragment's settings behind the full-screen spinner after an edit returns OK.
 */
package sy.syriatel.rbt.ui.screens;

class SettingsReloadRunnable implements Runnable {

	final MySettingsFragment fragment;

	SettingsReloadRunnable(MySettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadSettings(true);
	}
}
