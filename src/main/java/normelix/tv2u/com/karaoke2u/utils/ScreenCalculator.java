package normelix.tv2u.com.karaoke2u.utils;

import android.content.Context;

/**
 * Cell sizes derived from the current screen width in pixels.
 */
public class ScreenCalculator {

    private Context context;

    public ScreenCalculator(Context context) {
        this.context = context;
    }

    /**
     * A third of the screen width in pixels, rounded down.
     */
    public int getCell3rdOfScreenWidth() {
        // Integer division drops the remainder, e.g. 1080 and 1081 px both give 360.
        return context.getResources().getDisplayMetrics().widthPixels / 3;
    }
}
