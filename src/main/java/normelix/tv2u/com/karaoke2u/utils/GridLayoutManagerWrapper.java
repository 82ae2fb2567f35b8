package normelix.tv2u.com.karaoke2u.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A GridLayoutManager without predictive item animations. The channel grid it serves inserts and
 * removes its load-more row while new pages arrive; laying out those changes without the
 * pre-layout pass keeps the grid from reading positions the adapter no longer has.
 */
public class GridLayoutManagerWrapper extends GridLayoutManager {

    public GridLayoutManagerWrapper(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * With false, RecyclerView skips the pre-layout pass and shows item changes without predictive
     * appear or disappear animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
