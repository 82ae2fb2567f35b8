/*
 * Lists live channels vertically, each row showing the channel number, title, an HD tag, a premium
 * tag with translated text and a logo loaded through Picasso, and highlights the row at
 * selectedChannelIndex. The app configuration is read once in the constructor from JSON kept in
 * default shared preferences, and is used here only for the premium tag text. A row click records
 * its position as the selection and passes it to the listener. Rows are redrawn only by
 * updateSelectChannelIndex or another full rebind.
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

public class PlayerLiveAdapterVertical extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnSectionClickListener mSectionClickListener;
    List<Item> dataList;
    Context mContext;
    /**
     * Adapter position of the highlighted row; any value outside 0 to size minus one, such as -1,
     * leaves no row highlighted.
     */
    private int selectedChannelIndex;
    private boolean isSubscribed;
    private String subType;
    private SharedPreferences shared;
    private AppConfiguration appConfiguration;


    public void setSectionClickListener(normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdapterVertical.OnSectionClickListener mSectionClickListener) {
        this.mSectionClickListener = mSectionClickListener;
    }

    public PlayerLiveAdapterVertical(Context applicationContext, List<Item> dataList,
                             int selectedChannelIndex, boolean isSubscribed, String subType) {
        this.dataList = dataList;
        this.mContext = applicationContext;
        this.selectedChannelIndex = selectedChannelIndex;
        this.isSubscribed = isSubscribed;
        this.subType = subType;
        // Parses the configuration stored under the "MyObject" key with Gson. When nothing is
        // stored, the string is null and Gson returns null, and binding a row then fails on the
        // translation lookup. The configuration must therefore be saved before this list is shown.
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }

    /**
     * Uses a full rebind so that the previous row loses its highlight and the new row gains it in
     * the same pass.
     */
    public void updateSelectChannelIndex(int selectedChannelIndex) {
        this.selectedChannelIndex = selectedChannelIndex;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_player_live_item_vertical, parent, false);
        final RowHolder myViewHolder = new RowHolder(v);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final RowHolder rowHolder = (RowHolder) holder;

        // Both branches set the background because holders are reused, so each row must reset the
        // look left by the row it last showed.
        if (position == selectedChannelIndex) {
            rowHolder.parentContainer.setBackgroundResource(R.drawable.selected_live_channel_bg);
        } else {
            rowHolder.parentContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // The type must be non-null; only "premium", in any letter case, shows the tag.
        if (dataList.get(position).getChannelType().equalsIgnoreCase("premium")) {
            rowHolder.channelType.setVisibility(View.VISIBLE);
        } else {
            rowHolder.channelType.setVisibility(View.GONE);
        }

        // The text is set on every row, including rows where the tag is hidden.
        rowHolder.channelType.setText(appConfiguration.getData().getTranslations().getPremium_channel_tag());

        // A null number or title leaves whatever text the reused view already held.
        if (dataList.get(position).getChannelNo() != null) {
            rowHolder.channelNumberTv.setText(dataList.get(position).getChannelNo() +"");
        }

        if (dataList.get(position).getTitle() != null) {
            rowHolder.channelTitle.setText(dataList.get(position).getTitle());
        }

        // Only the text "0" hides the HD tag; any other value shows it, and a null value throws.
        if (dataList.get(position).getIsHD().equalsIgnoreCase("0")) {
            rowHolder.isHdTv.setVisibility(View.GONE);
        } else {
            rowHolder.isHdTv.setVisibility(View.VISIBLE);
        }


        // The logo loads asynchronously, and the spinner is hidden on both success and error so a
        // failed image does not leave it running.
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

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share view type 0, so every holder is a RowHolder and the cast in
        // onBindViewHolder holds.
        return 0;
    }

    public class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView imageChannel;
        protected RelativeLayout parentContainer;
        protected ProgressBar loadingPb;

        private TextView isHdTv;
        private TextView channelType;
        private TextView channelNumberTv;
        private TextView channelTitle;


        public RowHolder(View itemView) {
            super(itemView);

            imageChannel = (ImageView) itemView.findViewById(R.id.image_live);
            loadingPb = (ProgressBar) itemView.findViewById(R.id.loading_pb);
            parentContainer = (RelativeLayout) itemView.findViewById(R.id.parent_container);
            channelNumberTv = (TextView) itemView.findViewById(R.id.channel_number_tv);
            channelType=(TextView) itemView.findViewById(R.id.channelType);
            channelTitle=(TextView) itemView.findViewById(R.id.channel_title);
            isHdTv = (TextView) itemView.findViewById(R.id.is_hd_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The selection is stored only when a listener is set, and no notify follows, so the
            // highlight moves only on the next full rebind.
            if (mSectionClickListener != null) {
                selectedChannelIndex = getAdapterPosition();
                mSectionClickListener.onSectionClick(getAdapterPosition());
            }
        }
    }

    public interface OnSectionClickListener {
        public void onSectionClick(int position);
    }

}
