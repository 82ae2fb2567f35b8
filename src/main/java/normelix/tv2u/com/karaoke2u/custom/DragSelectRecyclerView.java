package normelix.tv2u.com.karaoke2u.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView in which, after a long press starts drag selection, moving the finger selects
 * every item from the pressed one to the one under the finger. Its adapter must be a
 * DragSelectRecyclerViewAdapter, which holds the selection.
 */
public class DragSelectRecyclerView extends RecyclerView {

    private boolean dragSelectActive;
    /**
     * Anchor of the drag; every selected range runs from here to the finger's item.
     */
    private int initialSelection = NO_POSITION;
    // The range selected by the drag so far, to unselect what a shrinking drag leaves behind.
    private int rangeStart = NO_POSITION;
    private int rangeEnd = NO_POSITION;

    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With active true, selects the item at initialSelection and makes the rest of the current
     * touch drag the selection from it; the drag ends when the finger lifts. False ends it at
     * once. Does nothing without a DragSelectRecyclerViewAdapter.
     */
    public void setDragSelectActive(boolean active, int initialSelection) {
        if (!active) {
            dragSelectActive = false;
            return;
        }
        // NO_POSITION is rejected so the anchor is always a real index.
        if (!(getAdapter() instanceof DragSelectRecyclerViewAdapter) || initialSelection == NO_POSITION) {
            return;
        }
        ((DragSelectRecyclerViewAdapter<?>) getAdapter()).setSelected(initialSelection, true);
        this.initialSelection = initialSelection;
        rangeStart = initialSelection;
        rangeEnd = initialSelection;
        dragSelectActive = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Outside a drag, or with another adapter, touches behave as in a plain RecyclerView.
        if (!dragSelectActive || !(getAdapter() instanceof DragSelectRecyclerViewAdapter)) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = findChildViewUnder(event.getX(), event.getY());
                // Between items or past the last one no child is found, and the selection stays as
                // it was.
                if (child != null) {
                    int position = getChildAdapterPosition(child);
                    if (position != NO_POSITION) {
                        selectRange((DragSelectRecyclerViewAdapter<?>) getAdapter(), position);
                    }
                }
                // The move is not passed on, so the list does not scroll while selecting.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift is still passed on below, and the next touch scrolls and taps normally.
                dragSelectActive = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Makes the drag cover initialSelection to position: the items in between are selected, and
     * those the drag covered before but no longer covers are unselected.
     */
    private void selectRange(DragSelectRecyclerViewAdapter<?> adapter, int position) {
        int newStart = Math.min(initialSelection, position);
        int newEnd = Math.max(initialSelection, position);
        // Anchor 5, dragged to 9 then back to 7: the old range 5-9 becomes 5-7, so 8 and 9 are
        // unselected.
        for (int i = rangeStart; i <= rangeEnd; i++) {
            if (i < newStart || i > newEnd) {
                adapter.setSelected(i, false);
            }
        }
        // Items already selected are left alone, as setSelected notifies only on a real change.
        for (int i = newStart; i <= newEnd; i++) {
            adapter.setSelected(i, true);
        }
        rangeStart = newStart;
        rangeEnd = newEnd;
    }
}
