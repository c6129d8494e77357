/*
 * Declares an empty class with no fields or methods.
 */
package sy.syriatel.rbt.ui.activities;

class UnusedPlaceholder
{
}
