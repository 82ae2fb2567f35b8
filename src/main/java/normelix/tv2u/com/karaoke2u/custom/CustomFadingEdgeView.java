package normelix.tv2u.com.karaoke2u.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the live chat over the player. Its content fades out towards the top edge, over
 * the top FADE_LENGTH_DP, so older messages scroll away softly instead of being cut off.
 */
public class CustomFadingEdgeView extends FrameLayout {

    private static final int FADE_LENGTH_DP = 48;

    private final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fadeLength;

    public CustomFadingEdgeView(Context context) {
        super(context);
        init();
    }

    public CustomFadingEdgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 48 dp at density 2.0 gives a 96 px fade.
        fadeLength = Math.round(FADE_LENGTH_DP * getResources().getDisplayMetrics().density);
        // Erases the content under the gradient: fully at the top edge, not at all fadeLength
        // below it.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        fadePaint.setShader(new LinearGradient(0, 0, 0, fadeLength, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A zero-sized view has nothing to fade, so no layer is made.
        if (width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer makes DST_OUT erase only this view's children, not whatever lies
        // behind the view.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        // Capped at the view height; a view shorter than fadeLength is never faded all the way.
        canvas.drawRect(0, 0, width, Math.min(fadeLength, height), fadePaint);
        canvas.restoreToCount(layer);
    }
}
