/*
 * Reports a sign-in dialog's outcome: onAccept after success, onReject after failure.
 */
package sy.syriatel.rbt;

public interface DialogCallback {
    void onAccept();

    void onReject();
}
