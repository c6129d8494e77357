/*
 * Declares an empty final class with no members of its own.
 */
package sy.syriatel.rbt;

public final class EmptyHolder {
}
