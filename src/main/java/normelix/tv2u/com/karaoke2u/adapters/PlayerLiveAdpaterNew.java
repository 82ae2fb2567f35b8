/*
 * Shows live channel cards like the other player adapters, but with paging. A null entry in the
 * data list is drawn as a loading row with its own view type. setScroller attaches a scroll
 * listener that asks a LoadMoreListener for more data once the last visible row comes within five
 * of the end. An isLoading latch blocks repeat requests until the caller calls setLoaded. The
 * orientation flag sizes each card: vertical cards fill the width at a fixed height, horizontal
 * cards have a fixed width and fill the height.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.LoadMoreListener;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_channels.Item;

public class PlayerLiveAdpaterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnSectionClickListener mSectionClickListener;
    List<Item> dataList;
    Context mContext;
    private int selectedChannelIndex;
    private boolean isSubscribed;
    private String subType;
    private boolean isHorizontal;
    private SharedPreferences shared;
    private final boolean isTablet;
    private AppConfiguration appConfiguration;

    public void setSectionClickListener(normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpaterNew.OnSectionClickListener mSectionClickListener) {
        this.mSectionClickListener = mSectionClickListener;
    }

    public PlayerLiveAdpaterNew(Context applicationContext, List<Item> dataList, int selectedChannelIndex, boolean isSubscribed, String subType) {
        this.dataList = dataList;
        this.mContext = applicationContext;
        this.selectedChannelIndex = selectedChannelIndex;
        this.isSubscribed = isSubscribed;
        this.subType = subType;
        isTablet = applicationContext.getResources().getBoolean(R.bool.is_tablet);
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }

    /**
     * Scroll state refreshed on every onScrolled call and read only there.
     */
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * How many rows the last visible row may be from the end before more data is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Set when a request fires and cleared only by setLoaded.
     */
    private boolean isLoading = false;
    private LoadMoreListener mOnLoadMoreListener;
    /**
     * Item rows use 0 and loading rows use 1; getItemViewType picks between them by checking for a
     * null entry.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;

    // start load more
    public void setScroller(RecyclerView mRecyclerView) {

        // The layout manager must already be set and must be a LinearLayoutManager or a subclass
        // such as GridLayoutManager, or this cast throws. Each call adds another scroll listener.
        final LinearLayoutManager gridLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = gridLayoutManager.getItemCount();
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                // With 20 items and the last visible row at position 15, 20 <= 15 + 5 holds and a
                // request fires; at position 14 it does not. The latch is set even when no
                // listener is registered, so no later request fires until setLoaded.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMoreEvent();
                    }
                    isLoading = true;
                }
            }

        });
    }
    // end load more

    public void updateSelectChannelIndex(int selectedChannelIndex) {
        // A full rebind clears the old highlight and draws the new one.
        this.selectedChannelIndex = selectedChannelIndex;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list, including any null loading entries, and rebinds every row. It does
     * not reset isLoading.
     */
    public void updateData(List<Item> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Any view type other than VIEW_TYPE_ITEM gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_player_live_item, parent, false);
            return new RowHolder(v);
        } else {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(v2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders that are not RowHolders are loading rows, and their spinner is only set to
        // indeterminate. The item branch assumes the entry at this position is not null.
        if (holder instanceof RowHolder) {

            final RowHolder rowHolder = (RowHolder) holder;

            // Vertical cards take the full width and a fixed height from resources, and horizontal
            // cards a fixed width and the full height. The float dimension is truncated by the int
            // cast.
            if (!isHorizontal) {
                int height = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.recyclerView_height);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                holder.itemView.setLayoutParams(params);
            } else {
                int width = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.recyclerView_width_horizontal);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
                holder.itemView.setLayoutParams(params);
            }
            // Both branches set a drawable because holders are reused.
            if (position == selectedChannelIndex) {
                rowHolder.parentContainer.setBackgroundResource(R.drawable.selected_live_channel_bg);
            } else {
                rowHolder.parentContainer.setBackgroundResource(R.drawable.normal_live_channel_bg);
            }

            if (dataList.get(position).getChannelType().equalsIgnoreCase("premium")) {
                rowHolder.channelType.setVisibility(View.VISIBLE);
            } else {
                rowHolder.channelType.setVisibility(View.GONE);
            }

            // "1" gives HD and any other value gives SD; a null value throws.
            if(dataList.get(position).getIsHD().equalsIgnoreCase("1")){
                rowHolder.isHdTv.setText("HD");
            }else {
                rowHolder.isHdTv.setText("SD");
            }

            // The channel number must be non-null because toString is called on it.
            rowHolder.ChannelNo.setText(dataList.get(position).getChannelNo().toString());

            // The spinner is hidden on both success and error of the logo load.
            Picasso.with(mContext).load(dataList.get(position).getImageURL()).into(rowHolder.imageChannel, new Callback() {
                @Override
                public void onSuccess() {
                    rowHolder.loadingPb.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    rowHolder.loadingPb.setVisibility(View.GONE);
                }
            });
        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Rebinds every row so that each card gets the layout params for the new orientation.
     */
    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at this position selects the loading row.
        return dataList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView imageChannel;
        protected RelativeLayout parentContainer;
        protected ProgressBar loadingPb;

        protected ImageView channelType;
        private TextView isHdTv;
        private TextView ChannelNo;


        public RowHolder(View itemView) {
            super(itemView);

            imageChannel = (ImageView) itemView.findViewById(R.id.image_live);
            loadingPb = (ProgressBar) itemView.findViewById(R.id.loading_pb);
            parentContainer = (RelativeLayout) itemView.findViewById(R.id.parent_container);
            isHdTv = (TextView) itemView.findViewById(R.id.is_hd_tv);
            channelType = itemView.findViewById(R.id.channelType);
            ChannelNo = itemView.findViewById(R.id.channel_num_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The selection is stored only when a listener is set, and no notify follows, so the
            // highlight changes on the next rebind.
            if (mSectionClickListener != null) {
                selectedChannelIndex = getAdapterPosition();
                mSectionClickListener.onSectionClick(selectedChannelIndex);

            }
        }
    }

    public interface OnSectionClickListener {
        public void onSectionClick(int position);
    }

    /**
     * Clears the latch so that the next scroll near the end can request again. Calling it before
     * the new rows are in place lets the next scroll fire another request straight away.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * A null listener is allowed: requests are then skipped, but the latch is still set.
     */
    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holder for the loading row; its only view is the spinner with id progressBar1.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

}
