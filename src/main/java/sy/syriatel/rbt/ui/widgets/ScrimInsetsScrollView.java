/*
 * A plain ScrollView subclass with no added behaviour; its two constructors serve code and XML
 * layouts.
 */
package sy.syriatel.rbt.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling container of the navigation drawer.
 */
public class ScrimInsetsScrollView extends ScrollView {

    public ScrimInsetsScrollView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this AttributeSet constructor.
     */
    public ScrimInsetsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
