/*
 * Binds live channels into fixed-size cards, each showing a logo loaded by Picasso, an HD or SD
 * label, the channel number and a premium icon. The card at selectedChannelIndex is highlighted,
 * and content-blocked channels are dimmed to half opacity. In the constructor the configuration
 * JSON is parsed from default shared preferences, and the tablet flag is read from a boolean
 * resource. Clicks go to an OnLiveChannelsClickListener. updateData, updateSelectChannelIndex and
 * setHorizontal each change one piece of state and then rebind every row.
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.available_channels.Item;

public class PlayerLiveAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private EPGChannelAdapter.OnSectionClickListener mSectionClickListener;
    List<Item> dataList;
    Context mContext;
    /**
     * Public, so outside code can set it directly; like a click, such a write shows only after the
     * next rebind.
     */
    public int selectedChannelIndex;
    private boolean isSubscribed;
    private String subType;
    private boolean isHorizontal;
    private SharedPreferences shared;
    private OnLiveChannelsClickListener liveChannelsClickListener;
    private final boolean isTablet;
    private AppConfiguration appConfiguration;


    /**
     * Registers the listener that row clicks notify. Without it a click does nothing, not even a
     * change of selection.
     */
    public void setLiveChannelClickListener(normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater.OnLiveChannelsClickListener mSectionClickListener) {
        this.liveChannelsClickListener = mSectionClickListener;
    }

    public PlayerLiveAdpater(Context applicationContext, List<Item> dataList, int selectedChannelIndex, boolean isSubscribed, String subType) {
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

    public void updateSelectChannelIndex(int selectedChannelIndex) {
        this.selectedChannelIndex = selectedChannelIndex;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list show up on
     * the next bind.
     */
    public void updateData(List<Item> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_player_live_item, parent, false);
        final RowHolder myViewHolder = new RowHolder(v);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final RowHolder rowHolder = (RowHolder) holder;
        if (isHorizontal) {
            // Dimensions come back as float pixels and the int cast truncates them, so 120.7
            // becomes 120.
            int width = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.recyclerView_width_horizontal);
            int height = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.recyclerView_height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            holder.itemView.setLayoutParams(params);
        } else {
            int width = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.recyclerView_width_horizontal);
            int height = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.recyclerView_height);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            holder.itemView.setLayoutParams(params);
        }
        // Both branches set a drawable because holders are reused.
        if (position == selectedChannelIndex) {
            rowHolder.parentContainer.setBackgroundResource(R.drawable.selected_live_channel_bg);
        } else {
            rowHolder.parentContainer.setBackgroundResource(R.drawable.normal_live_channel_bg);
        }


        // Opacity is reset first because a reused holder may still be at 0.5 from a blocked
        // channel. A null flag counts as not blocked, and only "1", in any letter case, dims the
        // card.
        rowHolder.parentContainer.setAlpha(1.0f);
        if (dataList.get(position).getIsContentBlock()!=null && dataList.get(position).getIsContentBlock().equalsIgnoreCase("1")) {
            rowHolder.parentContainer.setAlpha(0.5f);
        }

        // Requires a non-null channel type; "premium" in any letter case shows the icon.
        if (dataList.get(position).getChannelType().equalsIgnoreCase("premium")) {
            rowHolder.channelType.setVisibility(View.VISIBLE);
        } else {
            rowHolder.channelType.setVisibility(View.GONE);
        }

        // "1" gives HD and any other value, such as "0" or "2", gives SD; a null value throws.
        if(dataList.get(position).getIsHD().equalsIgnoreCase("1")){
            rowHolder.isHdTv.setText("HD");
        }else {
            rowHolder.isHdTv.setText("SD");

        }


        // Unlike the guarded fields in the vertical list, the number must be non-null here because
        // toString is called on it.
        rowHolder.ChannelNo.setText(dataList.get(position).getChannelNo().toString());

        // The spinner is hidden whether the logo loads or fails, so it never stays up after the
        // request ends.
        Picasso.with(mContext).load( dataList.get(position).getImageURL()).into(rowHolder.imageChannel, new Callback() {
            @Override
            public void onSuccess() {
                rowHolder.loadingPb.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                rowHolder.loadingPb.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Stores the orientation flag and rebinds every row so that each card's layout params are set
     * again.
     */
    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns the held list itself, so changes made through it change what the adapter shows.
     */
    public List<Item> getDataList() {
        return dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type only, so every holder is a RowHolder.
        return 0;
    }


    public class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView imageChannel,channelType;
        protected RelativeLayout parentContainer;
        protected ProgressBar loadingPb;

        private TextView isHdTv;
        private TextView ChannelNo;

        public RowHolder(View itemView) {
            super(itemView);

            imageChannel = (ImageView) itemView.findViewById(R.id.image_live);
            loadingPb = (ProgressBar) itemView.findViewById(R.id.loading_pb);
            parentContainer = (RelativeLayout) itemView.findViewById(R.id.parent_container);
            isHdTv = (TextView) itemView.findViewById(R.id.is_hd_tv);
            channelType = itemView.findViewById(R.id.channelType);
            ChannelNo=itemView.findViewById(R.id.channel_num_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is stored first and then the stored value is sent, so the adapter and
            // the listener agree on the selection. No notify follows.
            if (liveChannelsClickListener != null) {
                selectedChannelIndex = getAdapterPosition();
                liveChannelsClickListener.onLiveChannelClick(selectedChannelIndex);
            }
        }
    }

    public interface OnLiveChannelsClickListener {
        public void onLiveChannelClick(int position);
    }

}
