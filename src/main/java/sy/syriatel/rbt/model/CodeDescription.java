/*
 * Pairs an integer code with a description string; both are set only by the constructor and read
 * back through getters, with no setters.
 */
package sy.syriatel.rbt.model;

public class CodeDescription {

    private int code;
    private String description;

    public CodeDescription(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
