package normelix.tv2u.com.karaoke2u.custom;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.TreeSet;

/**
 * Adapter base that keeps which item positions are selected, for grids where items are picked by
 * tapping or by dragging over them (see DragSelectRecyclerView). The list is in edit mode while
 * at least one item is selected. The selection listener is told the number selected each time it
 * changes.
 */
public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface SelectionListener {
        void onDragSelectionChanged(int count);
    }

    /**
     * A TreeSet keeps positions unique and sorted, which getSelectedIndices needs for ascending
     * order.
     */
    private final TreeSet<Integer> selectedIndices = new TreeSet<>();
    private SelectionListener selectionListener;
    /**
     * Count last reported, so the listener hears only changes in size.
     */
    private int lastCount = 0;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Subclasses call this first from their own onBindViewHolder; it marks the item view
     * activated while its position is selected.
     */
    @CallSuper
    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setActivated(isIndexSelected(position));
    }

    public boolean isIndexSelected(int index) {
        return selectedIndices.contains(index);
    }

    /** True while any item is selected. */
    public boolean isInEditMode() {
        return !selectedIndices.isEmpty();
    }

    /** Selects an unselected item and unselects a selected one. */
    public void toggleSelected(int index) {
        setSelected(index, !isIndexSelected(index));
    }

    void setSelected(int index, boolean selected) {
        // add and remove report whether the set changed, so selecting twice or unselecting twice
        // notifies nothing.
        boolean changed = selected ? selectedIndices.add(index) : selectedIndices.remove(index);
        if (changed) {
            notifyItemChanged(index);
            fireSelectionListener();
        }
    }

    /** Selects positions 0 to count - 1. */
    public void selectAll(int count) {
        // A count of zero or below selects nothing, and positions already selected stay selected.
        for (int i = 0; i < count; i++) {
            selectedIndices.add(i);
        }
        // A full rebind, since any number of items may have changed.
        notifyDataSetChanged();
        fireSelectionListener();
    }

    public void clearSelected() {
        selectedIndices.clear();
        notifyDataSetChanged();
        fireSelectionListener();
    }

    /** The selected positions in ascending order. */
    public Integer[] getSelectedIndices() {
        return selectedIndices.toArray(new Integer[0]);
    }

    private void fireSelectionListener() {
        // The operations above that change nothing in size report nothing, for example clearing an
        // empty selection.
        if (lastCount == selectedIndices.size()) {
            return;
        }
        lastCount = selectedIndices.size();
        if (selectionListener != null) {
            selectionListener.onDragSelectionChanged(lastCount);
        }
    }
}
