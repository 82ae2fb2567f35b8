// Stand-in for outside code: written in place of the discrete scroll view library
// whose classes this package held; it has only what the app calls.
package normelix.tv2u.com.karaoke2u.discrete_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that always settles with one item in its centre (the current item). It is used
 * with a LinearLayoutManager set by the screen; {@link #setOrientation} turns that manager to the
 * given direction. Whenever a different item comes to rest in the centre, the
 * {@link OnItemChangedListener}s are told its holder and adapter position; this also happens after
 * the first layout of an adapter. An optional {@link ScaleTransformer} scales every item by its
 * distance from the centre while scrolling.
 */
public class DiscreteScrollView extends RecyclerView {
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ScaleTransformer itemTransformer;
    private int currentPosition = NO_POSITION;
    /** The position given to scrollToPosition, centred by the next layout that shows it. */
    private int pendingPosition = NO_POSITION;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The snap helper settles every fling with one item centred.
        snapHelper.attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager that is already set is turned; otherwise nothing happens.
        if (layoutManager instanceof LinearLayoutManager && orientation == DSVOrientation.HORIZONTAL) {
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        }
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    /**
     * Listeners cannot be removed, and one added twice is told twice.
     */
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        onItemChangedListeners.add(listener);
    }

    /**
     * The adapter position of the item resting in the centre, or NO_POSITION before the first
     * layout.
     */
    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // A new adapter gets its own first notification.
        currentPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    /** Jumps so that the item at the given position is in the centre after the next layout. */
    @Override
    public void scrollToPosition(int position) {
        // Kept so the next idle layout can centre this item rather than leave it at the start
        // edge.
        pendingPosition = position;
        super.scrollToPosition(position);
    }

    /** Scrolls so that the item at the given position ends up in the centre. */
    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // The difference between the box centre and the view centre: a box of 0 to 1000
                // and a view from 100 to 300 give 500 - 200 = 300.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only an idle layout re-centres, so a layout during a drag or fling does not make it
        // jump.
        if (getScrollState() == SCROLL_STATE_IDLE) {
            // A fresh layout places the items from the start edge; move the item asked for by
            // scrollToPosition, or else the one closest to the centre, into the centre.
            View snapView = null;
            if (pendingPosition != NO_POSITION && getChildCount() > 0) {
                // When that position is not shown, null falls through to the item nearest the
                // centre.
                snapView = getLayoutManager().findViewByPosition(pendingPosition);
                // Cleared either way, so each scrollToPosition is applied once.
                pendingPosition = NO_POSITION;
            }
            if (snapView == null) {
                snapView = findCentreView();
            }
            if (snapView != null) {
                int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), snapView);
                if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
                    // scrollBy triggers onScrolled, which scales the items again.
                    scrollBy(distance[0], distance[1]);
                }
            }
            // This runs after centring, so the listeners are told of the item that actually ended
            // up in the centre.
            updateCurrentItem();
        }
        applyItemTransformation();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformation();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    @Nullable
    private View findCentreView() {
        LayoutManager layoutManager = getLayoutManager();
        return layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
    }

    @SuppressWarnings("unchecked")
    private void updateCurrentItem() {
        View centreView = findCentreView();
        if (centreView == null) {
            return;
        }
        int position = getChildAdapterPosition(centreView);
        // The same item again is not reported, nor is a view on its way out of the adapter.
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(centreView);
        for (OnItemChangedListener listener : onItemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void applyItemTransformation() {
        LayoutManager layoutManager = getLayoutManager();
        if (itemTransformer == null || layoutManager == null) {
            return;
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        float centre = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = horizontal
                    ? (layoutManager.getDecoratedLeft(child) + layoutManager.getDecoratedRight(child)) / 2f
                    : (layoutManager.getDecoratedTop(child) + layoutManager.getDecoratedBottom(child)) / 2f;
            float size = horizontal ? child.getWidth() : child.getHeight();
            // An item centred 100 px right of the centre and 200 px wide gets 0.5; items further
            // out are held at ±1, and a size of 0 before measure avoids division by zero.
            float position = size == 0 ? 0 : (childCentre - centre) / size;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /**
         * @param viewHolder      the holder of the item now in the centre
         * @param adapterPosition its position in the adapter set on the view
         */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
