// Stand-in for the swipe library's SwipeLayout (the served library is built on the old support
// library, so this is written on AndroidX). A FrameLayout whose last child, the surface view, can
// be dragged sideways to reveal a bottom view lying under it at the left or right edge. Bottom
// views are set with addDrag; a child the app did not set takes the edge of its layout_gravity.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    /** The edge at which a bottom view lies; dragging the surface away from it reveals it. */
    public enum DragEdge {
        /**
         * Only left and right here; the library's DragEdge also has Top and Bottom.
         */
        Left,
        Right
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    /**
     * Kept private in this stub; the library exposes the state through getOpenStatus.
     */
    private static final int CLOSE = 0;
    private static final int MIDDLE = 1;
    private static final int OPEN = 2;

    private final ViewDragHelper dragHelper;
    private final Map<DragEdge, View> bottomViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private boolean swipeEnabled = true;
    private boolean rightSwipeEnabled = true;

    private int status = CLOSE;
    /** The edge whose bottom view is (or was last) shown. */
    private DragEdge openEdge;
    /** How far the surface is moved from its place; above 0 it shows the left bottom view. */
    private int offset;
    /** The surface's left as the FrameLayout placed it. */
    private int surfaceLeft;

    private float downX;
    private float downY;
    /** Whether the current gesture moves more sideways than up or down. */
    private boolean horizontalDrag;

    /**
     * Only this constructor exists here; the library also has the (Context) and (Context,
     * AttributeSet, int) forms.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    /** Lays bottomView at dragEdge, under the surface. */
    public void addDrag(DragEdge dragEdge, View bottomView) {
        bottomViews.values().remove(bottomView);
        bottomViews.put(dragEdge, bottomView);
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /** Whether the surface may be dragged to the left, revealing the bottom view at the right. */
    public void setRightSwipeEnabled(boolean rightSwipeEnabled) {
        this.rightSwipeEnabled = rightSwipeEnabled;
    }

    /** Slides the surface aside to show the bottom view (at once when not on screen). */
    public void open() {
        DragEdge edge = openEdge != null && bottomViews.containsKey(openEdge) ? openEdge
                : bottomViews.containsKey(DragEdge.Left) ? DragEdge.Left
                : bottomViews.containsKey(DragEdge.Right) && rightSwipeEnabled ? DragEdge.Right : null;
        if (edge != null) {
            moveTo(edge, OPEN);
        }
    }

    /** Slides the surface back over the bottom view (at once when not on screen). */
    public void close() {
        moveTo(openEdge, CLOSE);
    }

    private void moveTo(DragEdge edge, int targetStatus) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int target = targetStatus == OPEN ? maxOffset(edge) : 0;
        if (isLaidOut() && isAttachedToWindow()) {
            if (dragHelper.smoothSlideViewTo(surface, surfaceLeft + target, surface.getTop())) {
                postInvalidateOnAnimation();
            }
        } else {
            // Not drawn: the state is set at once, and the next layout puts the surface there.
            dragHelper.abort();
            openEdge = edge;
            surface.offsetLeftAndRight(target - offset);
            offset = target;
            setStatus(targetStatus);
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The surface's offset when the bottom view at edge is fully shown; 0 when it cannot be. */
    private int maxOffset(DragEdge edge) {
        View bottom = edge == null ? null : bottomViews.get(edge);
        if (bottom == null) {
            return 0;
        }
        if (edge == DragEdge.Left) {
            return bottom.getWidth();
        }
        return rightSwipeEnabled ? -bottom.getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (!bottomViews.containsValue(child)) {
                int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity,
                        getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
                DragEdge edge = gravity == Gravity.LEFT ? DragEdge.Left : gravity == Gravity.RIGHT ? DragEdge.Right : null;
                if (edge != null && !bottomViews.containsKey(edge)) {
                    bottomViews.put(edge, child);
                }
            }
        }
        // Bottom views stay put while the surface moves, like the library's LayDown mode; the
        // library's default, PullOut, moves them with the surface.
        for (Map.Entry<DragEdge, View> entry : bottomViews.entrySet()) {
            View view = entry.getValue();
            int viewLeft = entry.getKey() == DragEdge.Left ? getPaddingLeft()
                    : getWidth() - getPaddingRight() - view.getMeasuredWidth();
            view.layout(viewLeft, view.getTop(), viewLeft + view.getMeasuredWidth(), view.getBottom());
        }
        surfaceLeft = surface.getLeft();
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            offset = status == OPEN ? maxOffset(openEdge) : 0;
        }
        surface.offsetLeftAndRight(offset);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        trackDirection(ev);
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        trackDirection(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    /** A gesture becomes a drag only once it moves past the touch slop more sideways than up or down. */
    private void trackDirection(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            horizontalDrag = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !horizontalDrag) {
            float dx = Math.abs(event.getX() - downX);
            float dy = Math.abs(event.getY() - downY);
            horizontalDrag = dx > dragHelper.getTouchSlop() && dx > dy;
        }
    }

    /** Keeps the status and tells the listeners after the surface moved. */
    private void onOffsetChanged() {
        if (offset > 0) {
            openEdge = DragEdge.Left;
        } else if (offset < 0) {
            openEdge = DragEdge.Right;
        }
        int full = maxOffset(openEdge);
        setStatus(offset == 0 ? CLOSE : full != 0 && Math.abs(offset) >= Math.abs(full) ? OPEN : MIDDLE);
        View surface = getSurfaceView();
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            listener.onUpdate(this, surface.getLeft() - getPaddingLeft(), surface.getTop() - getPaddingTop());
        }
    }

    private void setStatus(int newStatus) {
        if (newStatus == status) {
            return;
        }
        int oldStatus = status;
        status = newStatus;
        List<SwipeListener> listeners = new ArrayList<>(swipeListeners);
        if (oldStatus == CLOSE) {
            for (SwipeListener listener : listeners) {
                listener.onStartOpen(this);
            }
        }
        if (oldStatus == OPEN) {
            for (SwipeListener listener : listeners) {
                listener.onStartClose(this);
            }
        }
        if (newStatus == OPEN) {
            for (SwipeListener listener : listeners) {
                listener.onOpen(this);
            }
        }
        if (newStatus == CLOSE) {
            for (SwipeListener listener : listeners) {
                listener.onClose(this);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView()
                    && (horizontalDrag || dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING)
                    && getViewHorizontalDragRange(child) > 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return maxOffset(DragEdge.Left) - maxOffset(DragEdge.Right);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int moved = Math.max(maxOffset(DragEdge.Right), Math.min(left - surfaceLeft, maxOffset(DragEdge.Left)));
            return surfaceLeft + moved;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            offset = left - surfaceLeft;
            onOffsetChanged();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            // Opens when flung towards open, or when let go past half way without a fling back.
            int full = maxOffset(openEdge);
            int target = 0;
            if (offset != 0 && full != 0) {
                float towardsOpen = full > 0 ? xvel : -xvel;
                float minVelocity = dragHelper.getMinVelocity();
                if (towardsOpen > minVelocity
                        || towardsOpen >= -minVelocity && Math.abs(offset) > Math.abs(full) / 2) {
                    target = full;
                }
            }
            if (dragHelper.settleCapturedViewAt(surfaceLeft + target, releasedChild.getTop())) {
                postInvalidateOnAnimation();
            }
        }
    }
}
