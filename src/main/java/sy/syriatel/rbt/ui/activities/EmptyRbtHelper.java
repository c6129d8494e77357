/*
 * Declares a class with no members or behaviour.
 */
package sy.syriatel.rbt.ui.activities;

class EmptyRbtHelper {
}
