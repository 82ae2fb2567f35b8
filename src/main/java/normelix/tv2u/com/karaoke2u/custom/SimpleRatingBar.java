package normelix.tv2u.com.karaoke2u.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a rating from 0 to 5, filled left to right (a rating of 3.5 fills
 * three and a half stars). A tap or drag sets the rating from the touch position, rounded up to
 * the step size; the listener hears of every rating change, with fromUser true for touch and
 * false for setRating.
 */
public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int NUMBER_OF_STARS = 5;
    private static final int STAR_SIZE_DP = 24;
    private static final int STAR_SPACING_DP = 4;
    private static final int FILL_COLOR = 0xFFFFC107;
    private static final int BORDER_COLOR = 0xFFFFC107;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    private float rating;
    /**
     * Touch ratings step by tenths until setStepSize says otherwise.
     */
    private float stepSize = 0.1f;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        super(context);
        init();
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(FILL_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeWidth(dp(1));
        borderPaint.setColor(BORDER_COLOR);
    }

    public float getRating() {
        return rating;
    }

    /**
     * Shows rating as given (not rounded to the step), kept within 0 to 5.
     */
    public void setRating(float rating) {
        // The listener is told even when the value is unchanged.
        this.rating = clamp(rating);
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, this.rating, false);
        }
    }

    /**
     * The step that touch ratings are rounded up to; 1 gives whole stars only. Values of 0 or less
     * are ignored.
     */
    public void setStepSize(float stepSize) {
        if (stepSize > 0) {
            this.stepSize = stepSize;
        }
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural size: 5 × 24 + 4 × 4 = 136 dp wide and 24 dp high.
        int width = getPaddingLeft() + getPaddingRight() + NUMBER_OF_STARS * dp(STAR_SIZE_DP) + (NUMBER_OF_STARS - 1) * dp(STAR_SPACING_DP);
        int height = getPaddingTop() + getPaddingBottom() + dp(STAR_SIZE_DP);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Side of one star: the largest that lets five stars and their gaps fit in the view. */
    private float starSize() {
        float spacing = dp(STAR_SPACING_DP);
        // At 200 px wide with no padding and 8 px gaps, (200 - 32) / 5 = 33.6 px; a shorter view
        // lets the height decide instead.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (NUMBER_OF_STARS - 1) * spacing) / NUMBER_OF_STARS;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        float spacing = dp(STAR_SPACING_DP);
        // The stars are centred vertically when the view is taller than they are.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = getPaddingLeft() + i * (size + spacing);
            buildStar(left, top, size);
            // The part of this star the rating covers: all of it, none, or a fraction.
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                // Only the covered part is painted: with a rating of 3.5, the fourth star (i = 3)
                // is clipped to its left half.
                canvas.clipRect(left, top, left + size * filled, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            // The outline is drawn after the fill, on every star, so empty stars still show.
            canvas.drawPath(starPath, borderPaint);
        }
    }

    /** A five-pointed star, point up, inside the square at (left, top) of the given side. */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        // Points are pulled in by the stroke width so the outline is not cut off at the square's
        // edge.
        float inset = borderPaint.getStrokeWidth();
        float centerX = left + size / 2;
        float centerY = top + size / 2;
        float outer = size / 2 - inset;
        // The inner corners sit at 0.4 of the outer radius.
        float inner = outer * 0.4f;
        for (int point = 0; point < 10; point++) {
            // The ten corners lie 36° apart, starting straight up at -90°; even corners are the
            // outer points.
            double angle = Math.PI / 5 * point - Math.PI / 2;
            float radius = point % 2 == 0 ? outer : inner;
            float x = centerX + (float) (radius * Math.cos(angle));
            float y = centerY + (float) (radius * Math.sin(angle)) + inset / 2;
            if (point == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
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
                // Dragging only redraws; the listener is told once, on release.
                getParent().requestDisallowInterceptTouchEvent(true);
                rating = ratingAt(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                rating = ratingAt(event.getX());
                invalidate();
                if (listener != null) {
                    listener.onRatingChanged(this, rating, true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel keeps the rating drawn during the drag without telling the listener.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The rating for a touch at x: how many stars lie left of it, counting the gap after a star
     * with that star, rounded up to the step. With step 1, a touch anywhere on the third star
     * gives 3; left of the first star gives 0, right of the last 5.
     */
    float ratingAt(float x) {
        float size = starSize();
        float spacing = dp(STAR_SPACING_DP);
        if (size <= 0) {
            // Before layout, a touch leaves the rating as it is.
            return rating;
        }
        float offset = x - getPaddingLeft();
        int star = (int) Math.floor(offset / (size + spacing));
        // A touch in the gap after a star counts that star whole. With 100 px stars and 10 px
        // gaps, x = 50 gives 0.5, which rounds up to 1 with step 1.
        float withinStar = Math.min(1, (offset - star * (size + spacing)) / size);
        float raw = star + withinStar;
        // Left of the first star the floor is negative; offset -5 gives star -1 and raw 0, so the
        // rating is 0.
        if (raw <= 0) {
            return 0;
        }
        // The small allowance keeps float error from lifting an exact step to the next one.
        return clamp((float) Math.ceil(raw / stepSize - 1e-4) * stepSize);
    }

    private static float clamp(float rating) {
        return Math.max(0, Math.min(NUMBER_OF_STARS, rating));
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
