/*
 * Receives the number a dialog accepted, already trimmed.
 */
package sy.syriatel.rbt.ui.screens;

public interface OnNumberEnteredListener
{
    void onNumberEntered(String number);
}
