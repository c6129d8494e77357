/*
 * A plain ScrollView subclass with no added behaviour; its two constructors serve code and XML
 * layouts.
 */
package sy.syriatel.rbt.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling content of the tone details screen.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this AttributeSet constructor.
     */
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
