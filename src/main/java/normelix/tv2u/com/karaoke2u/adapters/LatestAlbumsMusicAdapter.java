/*
 * Supplies the latest-album music row layout to the GeneralRecyclerViewAdapter base, which
 * receives the context and list. onBindViewHolder leaves each row as inflated, and
 * getSwipeLayoutResourceId reports 0 for every position.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;

public class LatestAlbumsMusicAdapter extends GeneralRecyclerViewAdapter {

    public LatestAlbumsMusicAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new LatestAlbumsMusicAdapter.ViewHolder(getView(parent, R.layout.music_item_child_latest_album));
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Keeps no view references; it only tags the row view with itself.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View itemView) {

            super(itemView);
            itemView.setTag(this);

        }

    }

}
