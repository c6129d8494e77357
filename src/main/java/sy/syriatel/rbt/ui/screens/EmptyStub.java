/*
 * Declares an empty package-private class with no fields or methods.
 */
package sy.syriatel.rbt.ui.screens;

class EmptyStub
{
}
