/*
 * Base for swipe-capable RecyclerView adapters that keep an item list, a context and an optional
 * shared click listener. Subclasses build holders in getViewHolder, which onCreateViewHolder calls
 * for every view type, and they bind the holders themselves.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class GeneralRecyclerViewAdapter<T> extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    protected Context ctx;
    protected View.OnClickListener mListener;
    public List<T> itemsData = new ArrayList<>();

    public GeneralRecyclerViewAdapter(Context ctx, View.OnClickListener mListener, List<T> itemsData) {
        this.ctx = ctx;
        this.mListener = mListener;
        this.itemsData = itemsData;
    }

    /**
     * Leaves mListener null for subclasses that need no clicks.
     */
    public GeneralRecyclerViewAdapter(Context ctx, List<T> itemsData) {
        this.ctx = ctx;
        this.itemsData = itemsData;
    }

    /**
     * Replaces the list reference rather than copying it and redraws all rows;
     * notifyDataSetChanged(List) does the same.
     */
    public void setItemsData(List<T> users) {
        this.itemsData = users;
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<T> users) {
        this.itemsData = users;
        super.notifyDataSetChanged();
    }

    /**
     * Inflates with the parent for layout params but without attaching, since RecyclerView adds
     * the view itself.
     */
    public View getView(ViewGroup parent, int resource) {
        return LayoutInflater.from(parent.getContext()).inflate
                (resource, parent, false);
    }

    public Object getItem(int index) {
        return itemsData.get(index);
    }

    public List<T> getallItems() {
        return itemsData;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);


    @Override
    public int getItemCount() {

        // A null list counts as empty, giving 0 rows.
        return itemsData == null ? 0 : itemsData.size();
    }


}
