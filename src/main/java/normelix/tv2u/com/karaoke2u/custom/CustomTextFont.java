package normelix.tv2u.com.karaoke2u.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the app's font: Roboto Bold when the text style is bold, Roboto Light otherwise,
 * the two faces the app's lists use from assets/fonts.
 */
public class CustomTextFont extends AppCompatTextView {

    /**
     * Shared by all instances and read or set only inside the synchronized appTypeface.
     */
    private static Typeface boldTypeface;
    private static Typeface lightTypeface;

    public CustomTextFont(Context context) {
        super(context);
        applyFont();
    }

    public CustomTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomTextFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        setTypeface(appTypeface(getContext(), getTypeface()));
    }

    /**
     * The app font for a view's current typeface (null counts as normal). Each face is read from
     * the assets once and then shared.
     */
    static synchronized Typeface appTypeface(Context context, Typeface current) {
        // Bold-italic counts as bold; every other style, plain italic included, gets Light.
        if (current != null && current.isBold()) {
            if (boldTypeface == null) {
                boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
            }
            return boldTypeface;
        }
        if (lightTypeface == null) {
            // createFromAsset throws when the file is missing, so both font files must be in the
            // assets.
            lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        }
        return lightTypeface;
    }
}
