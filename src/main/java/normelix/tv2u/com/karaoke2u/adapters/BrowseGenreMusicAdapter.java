/*
 * Builds rows from the music_item_child_browse_genre layout for the base
 * GeneralRecyclerViewAdapter. No item data is bound, so every row shows the layout exactly as
 * inflated.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;

public class BrowseGenreMusicAdapter extends GeneralRecyclerViewAdapter{


    public BrowseGenreMusicAdapter(Context context, List<?> itemList) {
        super(context, itemList);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Returns 0 for every position, so no swipe layout resource is given for any row.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = getView(parent, R.layout.music_item_child_browse_genre);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
            // Tags the row view with its holder, so the holder can be found from the view.
            view.setTag(this);
        }
    }
}
