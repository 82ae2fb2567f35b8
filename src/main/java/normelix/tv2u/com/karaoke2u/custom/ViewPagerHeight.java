package normelix.tv2u.com.karaoke2u.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * WrapContentHeightViewPager that is told the shown page by its position instead of its view.
 */
public class ViewPagerHeight extends WrapContentHeightViewPager {

    public ViewPagerHeight(Context context) {
        super(context);
    }

    public ViewPagerHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the pager to the page at position. Pages sit side by side one page width (plus the
     * page margin) apart, so the page is the child laid out at that offset; before the first
     * layout no child can be matched and the tallest page sets the height.
     */
    public void reMeasureCurrentPage(int position) {
        measureCurrentView(findPageView(position));
    }

    private View findPageView(int position) {
        // One page step is the width inside the padding plus the margin: a 1000 px pager with a 20
        // px margin has page 2 at left 2040, and 2040 / 1020 rounds to 2.
        int pageWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        // Before the first measure the width is 0; null then lets the tallest page set the height.
        if (pageWidth <= 0) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (Math.round((float) (child.getLeft() - getPaddingLeft()) / pageWidth) == position) {
                return child;
            }
        }
        return null;
    }
}
