/*
 * Gives an ImageButton a round accent-coloured background. The button is nested in a holder class
 * that cannot be instantiated and only groups it.
 */
package sy.syriatel.rbt.ui.widgets;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

import sy.syriatel.rbt.R;

/**
 * Holder of the floating action button. In XML the button is written as
 * {@code <view class="sy.syriatel.rbt.ui.widgets.FloatingAction$FloatingActionButton" .../>}.
 */
public class FloatingAction {

    private FloatingAction() {
    }

    /**
     * A round button filled with the accent colour, showing its icon (android:src).
     */
    public static class FloatingActionButton extends ImageButton {

        public FloatingActionButton(Context context) {
            this(context, null);
        }

        public FloatingActionButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            // OvalShape fills the view's bounds, so the button is round only when its width and
            // height are equal.
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(getResources().getColor(R.color.accent));
            // This replaces the button's default background, including its pressed-state look.
            setBackgroundDrawable(circle);
        }
    }
}
