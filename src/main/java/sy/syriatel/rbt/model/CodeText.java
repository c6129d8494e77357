/*
 * Pairs an integer code with a text string; the constructor sets both, and no method changes them
 * afterwards.
 */
package sy.syriatel.rbt.model;

public class CodeText {

    private int code;
    private String text;

    public CodeText(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

}
