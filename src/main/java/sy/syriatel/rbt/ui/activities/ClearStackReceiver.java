/*
 * Finishes the drawer activity that owns it. NavDrawerActivity registers one in onCreate for the
 * clearStackActivity text/plain broadcast and unregisters it in onDestroy.
 */
package sy.syriatel.rbt.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ClearStackReceiver extends BroadcastReceiver {
    final NavDrawerActivity mActivity;

    protected ClearStackReceiver(NavDrawerActivity drawerActivity) {
        super();
        mActivity = drawerActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mActivity.finish();
    }
}
