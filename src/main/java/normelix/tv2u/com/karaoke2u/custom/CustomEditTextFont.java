/*
 * An EditText that swaps its typeface for the app font as soon as it is built, sharing the font
 * choice and cache of CustomTextFont.
 */
package normelix.tv2u.com.karaoke2u.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText in the app's font, chosen as in CustomTextFont.
 */
public class CustomEditTextFont extends AppCompatEditText {

    public CustomEditTextFont(Context context) {
        super(context);
        applyFont();
    }

    public CustomEditTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomEditTextFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    private void applyFont() {
        // The typeface already set by the superclass constructor, including any bold text style
        // from XML, picks Roboto Bold; any other style gets Roboto Light.
        setTypeface(CustomTextFont.appTypeface(getContext(), getTypeface()));
    }
}
