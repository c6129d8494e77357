/*
 * Click listener that does nothing; the error dialog in CommonUtils uses it for its OK button.
 */
package sy.syriatel.rbt.util;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
