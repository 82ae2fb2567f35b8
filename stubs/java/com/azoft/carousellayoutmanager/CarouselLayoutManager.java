// Stand-in for the carousel layout manager library's CarouselLayoutManager (the library is not
// served by any registry). A horizontal AndroidX RecyclerView.LayoutManager: items sit in a row
// around the centre item, the nearer ones drawn above the farther ones, and are scrolled
// sideways; listeners are told when another item becomes the centre one.
package com.azoft.carousellayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only horizontal, and built with no arguments. The library's CarouselLayoutManager takes an
 * orientation (HORIZONTAL or VERTICAL) and a flag for circular layout.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    /** Distance between the centres of neighbouring items, as a share of an item's width. */
    private static final float ITEM_SPACING = 0.7f;

    private final List<OnCenterItemSelectionListener> onCenterItemSelectionListeners = new ArrayList<>();
    private CarouselZoomPostLayoutListener postLayoutListener;
    private int maxVisibleItems = 3;

    /** Scroll position in pixels: the centre of item p is at p * spacing. */
    private int scrollOffset;
    private int spacing;
    private int pendingScrollPosition = RecyclerView.NO_POSITION;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    /** Called for every item after it is laid out, with its distance from the centre in items. */
    public void setPostLayoutListener(CarouselZoomPostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    /** How many items are shown at most: the centre item and as many on each side as fit in this. */
    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        onCenterItemSelectionListeners.add(listener);
    }

    /** The adapter position of the item nearest the centre, or NO_POSITION when there is none. */
    int getCenterItemPosition() {
        return centerItemPosition;
    }

    /** Pixels to scroll so that the centre item sits exactly in the middle. */
    int getOffsetToCenterItem() {
        if (spacing == 0 || centerItemPosition == RecyclerView.NO_POSITION) {
            return 0;
        }
        return centerItemPosition * spacing - scrollOffset;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            setCenterItem(RecyclerView.NO_POSITION);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // All items are taken to be as wide as the first one.
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        spacing = Math.max(1, Math.round(getDecoratedMeasuredWidth(first) * ITEM_SPACING));
        detachAndScrapView(first, recycler);

        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            scrollOffset = Math.min(pendingScrollPosition, itemCount - 1) * spacing;
            pendingScrollPosition = RecyclerView.NO_POSITION;
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, (itemCount - 1) * spacing));
        fill(recycler, itemCount);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        if (getChildCount() == 0 || itemCount == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(scrollOffset + dx, (itemCount - 1) * spacing));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler, itemCount);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public android.graphics.PointF computeScrollVectorForPosition(int targetPosition) {
                return new android.graphics.PointF(targetPosition * spacing - scrollOffset, 0);
            }

            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // The item is brought to the middle, not just into view.
                int viewCenter = (getDecoratedLeft(view) + getDecoratedRight(view)) / 2;
                return getWidth() / 2 - viewCenter;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * Lays out the items near the centre (whose views are all in the scrap) from the farthest to
     * the nearest, so the nearer ones are drawn on top; the rest of the scrap is recycled.
     */
    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        float center = scrollOffset / (float) spacing;
        int side = maxVisibleItems / 2;
        int first = Math.max(0, (int) Math.floor(center) - side);
        int last = Math.min(itemCount - 1, (int) Math.ceil(center) + side);
        List<Integer> positions = new ArrayList<>();
        for (int position = first; position <= last; position++) {
            if (Math.abs(position - center) < side + 1) {
                positions.add(position);
            }
        }
        positions.sort((a, b) -> Float.compare(Math.abs(b - center), Math.abs(a - center)));

        int parentCenterX = getWidth() / 2;
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int position : positions) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            float fromCenter = position - center;
            int left = parentCenterX + Math.round(fromCenter * spacing) - width / 2;
            int top = contentTop + (contentHeight - height) / 2;
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, fromCenter);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        setCenterItem(Math.round(center));
    }

    private void setCenterItem(int position) {
        if (position == centerItemPosition) {
            return;
        }
        centerItemPosition = position;
        for (OnCenterItemSelectionListener listener : new ArrayList<>(onCenterItemSelectionListeners)) {
            listener.onCenterItemChanged(position);
        }
    }
}
