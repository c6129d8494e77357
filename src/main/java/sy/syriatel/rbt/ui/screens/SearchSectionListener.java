package sy.syriatel.rbt.ui.screens;

/**
 * Callback when category is clicked
 */
public interface SearchSectionListener {

    /**
     * Receives the value passed to onCategoryMore unchanged.
     */
    void onSectionChanged(int sectionType);
}
