package sy.syriatel.rbt.ui.screens;

/**
 * Callback receiving the text submitted from a dialog
 */
public interface TextSubmitCallback {

    /**
     * Called once per submit click with the input's text, which may be empty, before the dialog
     * closes.
     */
    void onSubmit(String text);

}
