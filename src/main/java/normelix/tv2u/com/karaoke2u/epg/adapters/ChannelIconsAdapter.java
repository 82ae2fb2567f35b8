/*
 * Binds EPG channel items into icon rows for a RecyclerView. Each row gets a border that marks the
 * playing channel, a catch-up or recording marker, an HD label color, a premium diamond, the
 * channel number and a logo. Blocked channels are dimmed and locked channels are tagged.
 * updateData swaps in a whole new list and forces a full rebind, and null entries act as
 * placeholders that stay unbound. A tap reports the row's adapter position to the selection
 * listener, so that listener must read the same list the adapter holds.
 */
package normelix.tv2u.com.karaoke2u.epg.adapters;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.OnEPGChannelSelectionListener;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class ChannelIconsAdapter extends RecyclerView.Adapter<ChannelIconsAdapter.MyViewHolder> {

    /**
     * The list is held by reference, both here and in updateData, so positions passed to the
     * listener index into whatever list the caller supplied.
     */
    private List<Item> items = new ArrayList<>();
    private OnEPGChannelSelectionListener channelSelectionListener;
    private final boolean isTablet;
    private boolean isFromBody = false;
    /**
     * Null entries are marked with the loading type and real items with the item type; the two
     * types share one layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public ChannelIconsAdapter(List<Item> items, Boolean isFromBody, OnEPGChannelSelectionListener channelSelectionListener, boolean isTablet) {
        this.items = items;
        this.isFromBody = isFromBody;
        this.channelSelectionListener = channelSelectionListener;
        this.isTablet = isTablet;
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry maps to the loading type, but onCreateViewHolder inflates the same row
        // layout for both types and onBindViewHolder skips binding a null entry.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve against it.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // A null placeholder returns before any view is touched.
        if (items.get(position) == null) {
            return;
        }


        // The API check is needed because setBackground only exists from Jelly Bean (API 16).
        // Older devices fall back to setBackgroundDrawable with the same drawable.
        if (items.get(position).isPlaying()) {
            if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                holder.item.setBackgroundDrawable(ContextCompat.getDrawable(holder.item.getContext(), R.drawable.channel_icon_layout_border_playing));
            } else {
                holder.item.setBackground(ContextCompat.getDrawable(holder.item.getContext(), R.drawable.channel_icon_layout_border_playing));
            }
        } else {
            if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN) {
                holder.item.setBackgroundDrawable(ContextCompat.getDrawable(holder.item.getContext(), R.drawable.channel_icon_layout_border));
            } else {
                holder.item.setBackground(ContextCompat.getDrawable(holder.item.getContext(), R.drawable.channel_icon_layout_border));
            }
        }

        // Only modes "1" and "2" set an image; any other value clears the image.
        if (items.get(position).getCatchupMode().equalsIgnoreCase("1")) {
            holder.isCatchup.setImageResource(R.drawable.catchup_selected);
        } else if (items.get(position).getCatchupMode().equalsIgnoreCase("2")) {
            holder.isCatchup.setImageResource(R.drawable.recording_selected);
        } else {
            holder.isCatchup.setImageDrawable(null);
        }

        // Only an isHD value of "1" colors the label with the primary color; any other value uses
        // the EPG event background color.
        if (items.get(position).getIsHD().equalsIgnoreCase("1")) {
            holder.isHd.setTextColor(holder.item.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.isHd.setTextColor(holder.item.getResources().getColor(R.color.epg_event_layout_background));
        }

        // The channel type is lowercased before it is compared with Utility.PREMIUM, so "Premium"
        // and "PREMIUM" both get the full diamond; all other types get the gray one.
        if (items.get(position).getChannelType().toLowerCase().equals(Utility.PREMIUM)) {
            holder.isPremium.setImageResource(R.drawable.diamond);
        } else {
            holder.isPremium.setImageResource(R.drawable.diamond_gray);
        }

        holder.channelNo.setText(items.get(position).getChannelNo());
        // Picasso loads the logo asynchronously into the recycled ImageView; a newer request for
        // the same target replaces any earlier one that is still pending.
        Picasso.with(holder.item.getContext()).load(items.get(position).getImageURL()).into(holder.channelIcon);

        // Alpha is reset on every bind because rows are recycled. Without this, a row dimmed for a
        // blocked channel would stay dimmed when it is reused for an open one.
        holder.parentContainer.setAlpha(1f);
        // check  is block
        if (items.get(position).getIsContentBlock() != null && items.get(position).getIsContentBlock().equalsIgnoreCase("1")) {
            holder.parentContainer.setAlpha(0.3f);
            holder.iv_type.setVisibility(View.GONE);
        } else if (items.get(position).getIsLock() != null && items.get(position).getIsLock().equalsIgnoreCase("1")) {
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.iv_type.setBackgroundResource(R.drawable.tag_locked);
        } else if (items.get(position).getIsLock() != null && items.get(position).getIsLock().equalsIgnoreCase("1")) {
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.iv_type.setBackgroundResource(R.drawable.tag_locked);
        } else {
            // The tag is hidden explicitly so that a recycled row that showed a lock tag does not
            // keep it.
            holder.iv_type.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The whole list is replaced and notifyDataSetChanged rebinds every visible row, with no
     * per-item change animations.
     */
    public void updateData(List<Item> data) {
        this.items = data;

        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView isCatchup, channelIcon, isPremium, iv_type;
        public TextView isHd, channelNo;
        public View item;
        private RelativeLayout parentContainer;

        public MyViewHolder(final View item) {
            super(item);
            this.item = item;
            channelIcon = (ImageView) item.findViewById(R.id.channel_Icon);
            isCatchup = (ImageView) item.findViewById(R.id.catchup_img);
            isHd = (TextView) item.findViewById(R.id.is_hd_tv);
            isPremium = (ImageView) item.findViewById(R.id.channel_p_tv);
            channelNo = (TextView) item.findViewById(R.id.channel_num_tv);
            iv_type = (ImageView) item.findViewById(R.id.type_iv);
            // itemView is the same view as item, because super(item) stores it.
            parentContainer = (RelativeLayout) itemView.findViewById(R.id.parent_container);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row is
                    // being removed or a data change is still pending layout, so such clicks are
                    // dropped.
                    if (channelSelectionListener != null && getAdapterPosition() != -1) {
                        channelSelectionListener.onChannelSelection(getAdapterPosition());
                    }
                }
            });
        }
    }
}
