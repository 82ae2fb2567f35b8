/*
 * Shows a list of series episodes, one row per AllItem with a 1-based number, title, description
 * and an image loaded through Picasso. A tap on a row goes to an optional listener as that row's
 * adapter position. The listener is set after construction, and taps before then do nothing.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;

public class PlayerSeriesEpisodeAdapter  extends RecyclerView.Adapter<PlayerSeriesEpisodeAdapter.ItemRowHolder> {

    private Context mContext;
    private List<AllItem> dataList;
    /**
     * Null until setSectionClickListener is called, which is why ItemRowHolder.onClick checks it
     * before use.
     */
    private OnSectionClickListener mSectionClickListener;

    public void setSectionClickListener(OnSectionClickListener listener) {
        mSectionClickListener = listener;
    }

    public PlayerSeriesEpisodeAdapter(Context context, List<AllItem> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout_* attributes on the row's root
        // element are not resolved against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_series_episode_item,null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, final int i) {

        // Numbering is 1-based, so position 0 shows "1." and position 4 shows "5.".
        itemRowHolder.numberTitleTv.setText((i+1)+".");
        itemRowHolder.titleTv.setText(dataList.get(i).getTitle());
        itemRowHolder.descriptionTv.setText(dataList.get(i).getDescription());
        // The placeholder shows while the image loads. Both callbacks hide the progress bar, so
        // the spinner goes away whether the image loads or fails.
        Picasso.with(mContext).load(dataList.get(i).getImageURL())
                .placeholder(R.drawable.icon_banner_waiting)
                .into(itemRowHolder.episodeImage
                        , new Callback() {
                            @Override
                            public void onSuccess() {
                                // findViewById returns null when the row layout has no
                                // progress_bar, hence the guard in both callbacks.
                                if (itemRowHolder.loadingPb != null)
                                    itemRowHolder.loadingPb.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                if (itemRowHolder.loadingPb != null)
                                    itemRowHolder.loadingPb.setVisibility(View.GONE);
                            }
                        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data exists.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

        private TextView numberTitleTv,titleTv, descriptionTv;
        private ImageView episodeImage;
        private ProgressBar loadingPb;

        public ItemRowHolder(View view) {
            super(view);
            numberTitleTv =  view.findViewById(R.id.number_title_tv);
            titleTv =  view.findViewById(R.id.title_tv);
            descriptionTv = view.findViewById(R.id.description_tv);
            episodeImage =  view.findViewById(R.id.episode_img);
            loadingPb =    view.findViewById(R.id.progress_bar);
            // The whole row is the click target, and the holder itself handles the click.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mSectionClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or laid out, and that value is passed on unchanged.
                mSectionClickListener.onSectionClick(getAdapterPosition());
            }
        }
    }
    public interface OnSectionClickListener {
        void onSectionClick(int pos);
    }

}
