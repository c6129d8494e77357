/*
 * Keeps a row of tab views in step with a ViewPager. setViewPager builds one tab per adapter page
 * and registers a page listener. The listener's scroll callbacks store the position and offset in
 * the inner TabStrip, redraw its indicator and scroll the row, while page selection updates each
 * tab's selected state. Tab clicks go back to the pager, so all movement flows through the pager's
 * callbacks. setCustomTabView and setDistributeEvenly affect only tabs built by a later
 * setViewPager call.
 */
package sy.syriatel.rbt.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page of a ViewPager, with a strip under the selected tab that
 * follows the pager as it scrolls. Tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    /**
     * There is one listener instance, so it can be removed from an old pager when another pager is
     * set.
     */
    private final PageListener pageListener = new PageListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // fillViewport lets the strip stretch to the full width when the tabs are narrower than
        // the view, which the even distribution needs.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Each tab is inflated from layoutResId and its title goes into the TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * The strip takes the first colour.
     */
    public void setSelectedIndicatorColors(int... colors) {
        // Calling it with no colours throws ArrayIndexOutOfBoundsException.
        tabStrip.paint.setColor(colors[0]);
        tabStrip.invalidate();
    }

    /**
     * When set, the tabs share the width equally instead of taking the width of their titles.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops that pager from still moving this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        tabStrip.removeAllViews();
        // The pager must already have its adapter. The tab count and titles are read from it only
        // here, so later adapter changes need another setViewPager call.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // The custom layout must contain a TextView with the id tabViewTextViewId.
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                tabView = titleView;
            }
            titleView.setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                // Width 0 with weight 1 gives every tab the same share of the row.
                tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            tabView.setOnClickListener(new TabClickListener(i));
            tabView.setSelected(i == pager.getCurrentItem());
            tabStrip.addView(tabView);
        }
        tabStrip.position = pager.getCurrentItem();
        tabStrip.offset = 0;
    }

    private void onPageScrolled(int position, float offset) {
        tabStrip.position = position;
        tabStrip.offset = offset;
        tabStrip.invalidate();
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Keeps the selected tab in the middle of the row where the row is wider than the view.
            int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(target, 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            SlidingTabLayout.this.onPageScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Also places the strip when the pager jumps without scroll callbacks.
            if (tabStrip.offset == 0) {
                tabStrip.position = position;
                tabStrip.invalidate();
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class TabClickListener implements OnClickListener {
        final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The pager's own callbacks then move the indicator and update the selection.
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * The row of tabs; draws the strip under the selected tab, moved by the scroll offset towards
     * the next one.
     */
    private static class TabStrip extends LinearLayout {
        final Paint paint = new Paint();
        final int thickness;
        int position;
        float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw unless this is cleared, and then no indicator would
            // appear.
            setWillNotDraw(false);
            // 3 dp in pixels, for example 6 on a density-2 screen.
            thickness = (int) (3 * getResources().getDisplayMetrics().density);
            paint.setColor(0xFF33B5E5);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            // When there is no tab at position, as before any tabs are added, nothing is drawn.
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            if (offset > 0 && next != null) {
                // Interpolates toward the next tab: with the current tab at 0..100, the next at
                // 100..250 and offset 0.4, the bar spans 40..160.
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            // The indicator is a bar thickness pixels high along the bottom of the strip.
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}
