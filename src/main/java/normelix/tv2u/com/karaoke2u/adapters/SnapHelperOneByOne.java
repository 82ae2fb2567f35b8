package normelix.tv2u.com.karaoke2u.adapters;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Limits a fling to the item next to the one currently snapped, so one gesture moves at most one
 * item.
 */
public class SnapHelperOneByOne extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        // Layout managers that cannot give a scroll direction do not get a snap target from a
        // fling.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);

        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);

        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        // The target is the next item in the fling's direction along the scrolling axis, within
        // the list.
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int targetPosition = currentPosition + Integer.signum(velocity);

        return Math.max(0, Math.min(layoutManager.getItemCount() - 1, targetPosition));
    }

}
