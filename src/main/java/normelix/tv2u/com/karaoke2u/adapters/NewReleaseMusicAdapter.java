/*
 * Child adapter built on GeneralRecyclerViewAdapter. Each row is made by passing the parent and
 * the music_item_child_release layout to the inherited getView. Binding writes nothing into the
 * row, and getSwipeLayoutResourceId returns 0 for every position.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;

/**
 * Child Music Adapter
 */
public class NewReleaseMusicAdapter extends GeneralRecyclerViewAdapter {

    public NewReleaseMusicAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getView(parent,R.layout.music_item_child_release));
    }


    /**
     * Rows are left as inflated; no value from the list is written into them.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder  {

        public ViewHolder(View itemView) {
            super(itemView);
            // Stores the holder as the item view's tag, so code with only the view can get the
            // holder back.
            itemView.setTag(this);

        }


    }

}
