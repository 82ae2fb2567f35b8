package normelix.tv2u.com.karaoke2u.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The language wheel of the preferred-language screen. The screen sets its range, formatter and
 * look itself, so this adds nothing to NumberPicker.
 */
public class CustomNumberPicker extends NumberPicker {

    /**
     * The constructors only pass through; layout XML inflation needs the (Context, AttributeSet)
     * one.
     */
    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
