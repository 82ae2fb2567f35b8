// Stand-in for outside code: written in place of the discrete scroll view library
// whose classes this package held; it has only what the app calls.
package normelix.tv2u.com.karaoke2u.discrete_view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter so that a DiscreteScrollView can scroll through its items without end: the
 * wrapper reports Integer.MAX_VALUE positions and shows the wrapped item (position modulo the real
 * count) at each of them. It starts in the middle of that range on the first real item. With one
 * item or none the wrapper passes the adapter through unchanged. Positions the view reports are
 * wrapper positions; {@link #getRealPosition} maps them to the wrapped adapter and
 * {@link #getClosestPosition} maps a real position back to the nearest wrapper position.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * Half of Integer.MAX_VALUE, that is 1073741823, so about a billion positions lie on either
     * side of the start before the list ends.
     */
    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private DiscreteScrollView recyclerView;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        // Every real position is shown at many wrapper positions, so any change to the wrapped
        // items refreshes the whole wrapper.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    /**
     * Built only through wrap.
     */
    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a DiscreteScrollView can hold this adapter; any other RecyclerView makes the cast
        // throw ClassCastException. The view is kept so getClosestPosition can ask it for the
        // current item.
        this.recyclerView = (DiscreteScrollView) recyclerView;
        // Registered here and unregistered on detach, so the wrapped adapter holds the observer
        // only while the wrapper is shown.
        wrapped.registerAdapterDataObserver(dataObserver);
        if (isInfinite()) {
            // Without this jump the view would open at wrapper position 0, with nothing before it
            // to scroll back to.
            recyclerView.scrollToPosition(getStartPosition());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.unregisterAdapterDataObserver(dataObserver);
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        // Switches between finite and infinite with the wrapped count. The observer's full refresh
        // makes the view read the new count.
        return isInfinite() ? Integer.MAX_VALUE : wrapped.getItemCount();
    }

    /** The position in the wrapped adapter of the item shown at the given wrapper position. */
    public int getRealPosition(int position) {
        // With 5 items, wrapper position 1073741822 shows real item 1073741822 % 5 = 2.
        return isInfinite() ? position % wrapped.getItemCount() : position;
    }

    /**
     * The wrapper position nearest to the current item that shows the wrapped item at the given
     * real position, so that scrolling to it takes the short way.
     */
    public int getClosestPosition(int realPosition) {
        if (!isInfinite()) {
            return realPosition;
        }
        // There is no current item when detached or before the first layout; the start position
        // stands in for it.
        int current = recyclerView != null ? recyclerView.getCurrentItem() : RecyclerView.NO_POSITION;
        if (current == RecyclerView.NO_POSITION) {
            current = getStartPosition();
        }
        int count = wrapped.getItemCount();
        // With 5 items, where the current item shows real 4 and realPosition is 0: delta -4 is
        // below -2 and becomes 1, so the view moves one step forward rather than four back.
        int delta = realPosition - getRealPosition(current);
        if (delta > count / 2) {
            delta -= count;
        } else if (delta < -count / 2) {
            delta += count;
        }
        return current + delta;
    }

    private boolean isInfinite() {
        return wrapped.getItemCount() > 1;
    }

    /** The wrapper position in the middle of the range that shows the first real item. */
    private int getStartPosition() {
        // With 5 items, 1073741823 % 5 is 3, so the start is 1073741820, a multiple of 5 that
        // shows real item 0. Every caller checks isInfinite first, so the count here is at least 2
        // and never 0.
        return CENTER - CENTER % wrapped.getItemCount();
    }
}
