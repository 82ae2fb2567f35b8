/*
 * Draws a horizontal row of round dots, one per page of a ViewPager's adapter, and keeps the dot
 * of the current page white while the others stay translucent. setViewPager builds the dots and
 * attaches the page-change listener; after that, each page selection goes through select, which
 * recolors only the previously highlighted dot and the new one. selectedPosition is the state
 * shared between the two, so the old dot can be reset without scanning all the children.
 */
package normelix.tv2u.com.karaoke2u.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page, with the dot of the shown page highlighted.
 */
public class CircleIndicator extends LinearLayout {

    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 4;
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = 0x66FFFFFF;

    private ViewPager viewPager;
    /**
     * -1 means no dot is highlighted, so select has nothing to reset the first time it runs.
     */
    private int selectedPosition = -1;

    /**
     * Kept as a single field so the exact instance added to one pager can later be removed from it
     * when another pager is given.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Draws one dot per page of the pager's current adapter and follows its page changes. The
     * pager must have its adapter already; call this again after giving it a new adapter. A pager
     * given before stops being followed.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        removeAllViews();
        // The old dots were just removed, so any remembered index would point at views that no
        // longer exist.
        selectedPosition = -1;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int size = dp(DOT_SIZE_DP);
        int margin = dp(DOT_MARGIN_DP);
        // The count is read once here; a later change in the adapter's count is not followed until
        // setViewPager is called again.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(UNSELECTED_COLOR);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(dot, params);
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Highlights the pager's starting page at once, since no page-change event fires for a
        // page that is already shown.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // The bounds check lets a stale or out-of-range index pass without touching a child.
        if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
            ((GradientDrawable) getChildAt(selectedPosition).getBackground()).setColor(UNSELECTED_COLOR);
        }
        if (position >= 0 && position < getChildCount()) {
            ((GradientDrawable) getChildAt(position).getBackground()).setColor(SELECTED_COLOR);
            selectedPosition = position;
        } else {
            // A position outside the dots leaves none highlighted instead of keeping the old one.
            selectedPosition = -1;
        }
    }

    private int dp(int dp) {
        // Converts dp to pixels; at density 2.0, dots are 12 px wide with 8 px margins on each
        // side, so neighbours sit 16 px apart.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
