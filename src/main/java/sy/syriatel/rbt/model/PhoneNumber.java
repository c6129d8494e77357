/*
 * Wraps one phone number string, set by the constructor and returned unchanged.
 */
package sy.syriatel.rbt.model;

public class PhoneNumber {

    private String number;

    public PhoneNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
