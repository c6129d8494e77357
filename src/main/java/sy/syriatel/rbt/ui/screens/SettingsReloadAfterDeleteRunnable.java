/*
 * Reloads the settings of the fragment held by the delete callback, showing the full-screen
 * spinner first.
 */
package sy.syriatel.rbt.ui.screens;

class SettingsReloadAfterDeleteRunnable implements Runnable {

	final SettingDeleteCallback callback;

	SettingsReloadAfterDeleteRunnable(SettingDeleteCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.loadSettings(true);
	}
}
