/*
 * Pairs an integer code with a label string, both set only by the constructor and read back
 * through getters.
 */
package sy.syriatel.rbt.model;

public class CodeLabel {

    private int code;
    private String label;

    public CodeLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
