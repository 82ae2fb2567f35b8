package normelix.tv2u.com.karaoke2u.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that, when its height is not fixed by the layout, takes the height of the page shown,
 * so pages of different heights don't leave a gap. The owner passes the page's view through
 * measureCurrentView whenever the shown page changes; until then the tallest page sets the
 * height.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private View currentView;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height fixed exactly by the layout is kept as given.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The pager adds its pages while it measures, so it measures once to have them.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Pages are as wide as the pager inside its padding.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth()
                    - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int height = 0;
            // A page view that has since left the pager no longer counts, and the tallest page is
            // used instead.
            if (currentView != null && currentView.getParent() == this) {
                // UNSPECIFIED lets the page report its full content height rather than one limited
                // by the pager.
                currentView.measure(childWidthSpec, unspecified);
                height = currentView.getMeasuredHeight();
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(childWidthSpec, unspecified);
                    height = Math.max(height, child.getMeasuredHeight());
                }
            }
            // The exact spec makes the second super.onMeasure give the pager, and through it the
            // pages, this height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sizes the pager to this page view from the next layout on. A view that is not one of the
     * pager's pages is ignored in favour of the tallest page.
     */
    public void measureCurrentView(View currentView) {
        this.currentView = currentView;
        requestLayout();
    }
}
