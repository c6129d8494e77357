/*
 * Gives list items left and bottom spacing, plus top spacing for the first item only, so with
 * spacing 8 each pair of neighbouring items is 8 apart and the first item sits 8 below the top.
 */
package sy.syriatel.rbt.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private int spacing;
    private int offset;


    public SpacingItemDecoration(int spacing, int offset)
    {
        this.spacing = spacing;
        this.offset = offset;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildPosition(view);

        outRect.left = spacing;
        outRect.bottom = spacing;

        if (position == 0) {
            outRect.top = spacing;
        }
    }
}
