package normelix.tv2u.com.karaoke2u.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slider with a fixed number of stops on a line (the parental age groups). The stop chosen is
 * drawn large and the line up to it in the theme's accent colour. A tap or drag moves to the
 * nearest stop, and the listener is told each time the stop changes by touch.
 */
public class RangeSliderView extends View {

    public interface OnSlideListener {
        void onSlide(int index);
    }

    private static final int DEFAULT_RANGE_COUNT = 5;
    private static final int SLOT_RADIUS_DP = 6;
    private static final int SELECTED_RADIUS_DP = 10;
    private static final int BAR_HEIGHT_DP = 4;
    private static final int EMPTY_COLOR = 0xFFBDBDBD;
    /** Used when the theme has no colorAccent. */
    private static final int FALLBACK_ACCENT_COLOR = 0xFFE53935;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int rangeCount = DEFAULT_RANGE_COUNT;
    private int currentIndex;
    private OnSlideListener listener;

    public RangeSliderView(Context context) {
        super(context);
        init();
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        emptyPaint.setColor(EMPTY_COLOR);
        TypedValue accent = new TypedValue();
        // Resolving references makes data the colour itself rather than a resource id.
        boolean themed = getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, accent, true);
        filledPaint.setColor(themed ? accent.data : FALLBACK_ACCENT_COLOR);
    }

    /**
     * The number of stops (at least 1). The chosen stop is kept, or moved to the last stop when it
     * no longer exists.
     */
    public void setRangeCount(int rangeCount) {
        if (rangeCount < 1) {
            return;
        }
        this.rangeCount = rangeCount;
        // Going from 5 stops to 3 with stop 4 chosen moves the choice to stop 2, and the listener
        // is not told.
        currentIndex = Math.min(currentIndex, rangeCount - 1);
        invalidate();
    }

    /**
     * Chooses the stop at index without telling the listener; an index outside the stops is
     * ignored.
     */
    public void setInitialIndex(int index) {
        if (index < 0 || index >= rangeCount) {
            return;
        }
        currentIndex = index;
        invalidate();
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getPaddingBottom() + 2 * dp(SELECTED_RADIUS_DP);
        // The natural width is four large radii per stop: 5 stops at 10 dp ask for 200 dp plus
        // padding.
        int width = getPaddingLeft() + getPaddingRight() + rangeCount * 4 * dp(SELECTED_RADIUS_DP);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The x of the first stop; the large circle must fit at either end. */
    private float startX() {
        return getPaddingLeft() + dp(SELECTED_RADIUS_DP);
    }

    /** The distance between two stops; 0 with a single stop, which then sits in the middle. */
    private float slotSpacing() {
        if (rangeCount < 2) {
            return 0;
        }
        // The line stops one large radius short of each edge: at 320 px wide, no padding, a 30 px
        // radius and 5 stops, the stops are (320 - 60) / 4 = 65 px apart.
        float lineLength = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * dp(SELECTED_RADIUS_DP);
        return Math.max(0, lineLength) / (rangeCount - 1);
    }

    private float slotX(int index) {
        if (rangeCount < 2) {
            // A single stop sits in the middle of the space inside the padding.
            return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        }
        return startX() + index * slotSpacing();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float halfBar = dp(BAR_HEIGHT_DP) / 2f;
        float first = slotX(0);
        float last = slotX(rangeCount - 1);
        float current = slotX(currentIndex);

        // The grey line goes first so that the filled part up to the chosen stop is drawn over it.
        canvas.drawRect(first, centerY - halfBar, last, centerY + halfBar, emptyPaint);
        canvas.drawRect(first, centerY - halfBar, current, centerY + halfBar, filledPaint);
        for (int i = 0; i < rangeCount; i++) {
            // Stops up to and including the chosen one are filled.
            canvas.drawCircle(slotX(i), centerY, dp(SLOT_RADIUS_DP), i <= currentIndex ? filledPaint : emptyPaint);
        }
        canvas.drawCircle(current, centerY, dp(SELECTED_RADIUS_DP), filledPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // While the finger is down, the parent may not take over the gesture; the up
                // releases it.
                getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
                int index = indexAt(event.getX());
                // The listener hears only of changes, so a drag that stays near one stop reports
                // once.
                if (index != currentIndex) {
                    currentIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onSlide(index);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel keeps whatever stop the drag had reached.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The stop nearest to x. With 4 stops 100 px apart from x = 10, a touch at 170 gives 2 (the
     * stop at 210 is nearer than the one at 110); touches before the first or after the last stop
     * give the first or last.
     */
    int indexAt(float x) {
        float spacing = slotSpacing();
        // With a single stop, or a line of no length before layout, every touch gives stop 0.
        if (spacing <= 0) {
            return 0;
        }
        // Math.round takes a touch exactly halfway between two stops to the higher one.
        int index = Math.round((x - startX()) / spacing);
        return Math.max(0, Math.min(rangeCount - 1, index));
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
