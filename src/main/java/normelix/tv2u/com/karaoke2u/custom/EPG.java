package normelix.tv2u.com.karaoke2u.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The programme guide view of the On Air page (fragment_on_air, R.id.epg). OnAirFragment only
 * looks it up; the guide the app shows is drawn by the EPG screens (EPGManager).
 */
public class EPG extends View {

    public EPG(Context context) {
        // Only base View behaviour is shown here, so this view draws just its background.
        this(context, null);
    }

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
