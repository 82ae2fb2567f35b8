/*
 * Feeds a RecyclerView where position 0 uses a heading layout and every later position uses an
 * item layout, and the row count comes from the asset list. getItemViewType picks the type through
 * isHeader, and onCreateViewHolder inflates the matching holder. Both holder kinds forward clicks,
 * as adapter positions, to an optional OnSectionClickListener set after construction. Binding
 * writes the same fixed title into every row and reads nothing from the assets.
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

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.home.Asset;

/**
 * Adapter for the on air screen: a heading row at position 0 followed by item rows.
 */

public class OnAirAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only its size is used; the heading takes the slot of the first asset, so 4 assets give one
     * heading and three item rows.
     */
    private List<Asset> assets;
    private Context mContext;
    /**
     * May be null; both holders check it before each click.
     */
    private OnSectionClickListener mSectionClickListener;
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    public void setSectionClickListener(OnSectionClickListener sectionClickListener) {
        this.mSectionClickListener = sectionClickListener;
    }

    public OnAirAdapter(Context context, List<Asset> assets) {
        this.assets = assets;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_VIEW_TYPE_HEADER:
                v = inflater.inflate(R.layout.inflater_on_air_heading, parent, false);
                holder = new HeadingRowHolder(v);
                break;
            case ITEM_VIEW_TYPE_ITEM:
                v = inflater.inflate(R.layout.inflater_on_air, parent, false);
                holder = new ItemRowHolder(v);
                break;
            // Unknown view types fall back to the item layout, so the holder returned is never
            // null.
            default:
                v = inflater.inflate(R.layout.inflater_on_air, parent, false);
                holder = new ItemRowHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The literals 0 and 1 match ITEM_VIEW_TYPE_HEADER and ITEM_VIEW_TYPE_ITEM; any other type
        // is handled as an item row.
        if(holder.getItemViewType() == 0){
            ((HeadingRowHolder)holder).channelTitle.setText("Boy Over Flowers");
        }else if(holder.getItemViewType()==1){
            ((ItemRowHolder)holder).channelTitle.setText("Boy Over Flowers");
        }else{
            ((ItemRowHolder)holder).channelTitle.setText("Boy Over Flowers");
        }
    }

    @Override
    public int getItemCount() {
        // A null asset list yields zero rows instead of throwing.
        return assets != null ? assets.size() : 0;
    }

    /**
     * Looks up the same view ids as ItemRowHolder; of these, onBindViewHolder writes only
     * channelTitle.
     */
    public class HeadingRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView channelTitle;
        private ImageView channelImage;
        private ProgressBar pb;


        public HeadingRowHolder(View itemView) {
            super(itemView);
            channelTitle = (TextView) itemView.findViewById(R.id.channel_title);
            channelImage = (ImageView) itemView.findViewById(R.id.channel_img);
            pb = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // A heading click reports position 0, though getAdapterPosition can also return
            // RecyclerView.NO_POSITION while updates are pending.
            if (mSectionClickListener != null) {
                mSectionClickListener.onSectionClick(getAdapterPosition());
            }

        }
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView channelTitle;
        private ImageView channelImage;
        private ProgressBar pb;


        public ItemRowHolder(View itemView) {
            super(itemView);
            channelTitle = (TextView) itemView.findViewById(R.id.channel_title);
            channelImage = (ImageView) itemView.findViewById(R.id.channel_img);
            pb = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Item clicks report the adapter position, which counts the heading, so the first item
            // row reports 1.
            if (mSectionClickListener != null) {
                mSectionClickListener.onSectionClick(getAdapterPosition());
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return ITEM_VIEW_TYPE_HEADER;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * Determines if the given position should represent the top area of a section
     */
    public boolean isHeader(int position) {
        // Only position 0 is a heading, whatever the data holds.
        return position == 0;
    }

    public interface OnSectionClickListener {
        public void onSectionClick(int sectionPosition);
    }

}
