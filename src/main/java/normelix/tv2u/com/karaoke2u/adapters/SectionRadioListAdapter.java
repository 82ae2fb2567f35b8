/*
 * Binds radio-station AllItems into cards that show the station image, title and frequency, plus a
 * locked tag chosen from two subscription flags fixed at construction. The entry with item ID "-1"
 * shows its image in a separate load-more view in place of the program image. Content-blocked
 * items are dimmed and untagged. Clicks pass the adapter position to the OnSectionClickListener,
 * with no content-block check.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class SectionRadioListAdapter  extends RecyclerView.Adapter<SectionRadioListAdapter.ViewHolder>{

    private List<AllItem> allItemList = new ArrayList<>();
    private Context context;
    private OnSectionClickListener mSectionClickListener;
    /**
     * When true, the title and frequency text are enlarged during binding.
     */
    boolean tabletSize;
    private MyConfiguration myConfiguration;
    /**
     * Both flags are fixed at construction; the lock tag is hidden only when both are true.
     */
    private boolean isSubscribed,radioSubscribed;

    public SectionRadioListAdapter(Context context, List<AllItem> allItemList,boolean subscribed,boolean isRadioSubscribed) {
        this.context = context;
        this.allItemList = allItemList;
        isSubscribed = subscribed;
        radioSubscribed = isRadioSubscribed;
        // The context must be an Activity, or this cast throws ClassCastException.
        myConfiguration = new MyConfiguration(context, (Activity) context);
    }

    public interface OnSectionClickListener {
        /**
         * Receives only the clicked item's current adapter position.
         */
        void onSectionClick(int position);
    }

    public void setSectionClickListener(OnSectionClickListener mSectionClickListener) {
        this.mSectionClickListener = mSectionClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.radio_item_subchild, null, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The item is fetched once and reused for every field below.
        AllItem allItemsetget = allItemList.get(position);

        // The program image is loaded for each item before the sentinel check, so the "-1" item
        // loads the same URL twice.
        Picasso.with(context)
                .load(allItemList.get(position).getImageURL())
                .placeholder(R.drawable.radio_placeholder)
                .into(holder.programIv);

        // Recycled holders may come from a blocked item, so full opacity is restored before the
        // block check.
        holder.lockRl.setVisibility(View.GONE);
        holder.layout_program_img.setAlpha(1F);
        //check item is content Block or Not
        if (allItemsetget.getIsContentBlock()!=null&&allItemsetget.getIsContentBlock().equalsIgnoreCase("1")){
            // A content-block value of "1", in any letter case, dims the image area to 30% opacity
            // and hides the tag whatever the subscription flags are.
            holder.layout_program_img.setAlpha(0.3f);
            holder.typeIv.setVisibility(View.GONE);
        }
        else {
            if (isSubscribed && radioSubscribed) {
                holder.typeIv.setVisibility(View.GONE);
            } else {
                // For example, subscribed true with radioSubscribed false shows the tag_locked
                // background.
                holder.typeIv.setVisibility(View.VISIBLE);
                holder.typeIv.setBackgroundResource(R.drawable.tag_locked);

            }
        }

        // getItemID must not be null; "-1" swaps the program image for the load-more image, and
        // both views are set on every bind to undo the state of a recycled holder.
        if (allItemsetget.getItemID().equalsIgnoreCase("-1")) {
            //load more item
            Picasso.with(context)
                    .load(allItemsetget.getImageURL())
                    .placeholder(R.drawable.radio_placeholder)
                    .into(holder.load_more_view_all);
            holder.load_more_view_all.setVisibility(View.VISIBLE);
            holder.programIv.setVisibility(View.GONE);
        } else {
            holder.load_more_view_all.setVisibility(View.GONE);
            holder.programIv.setVisibility(View.VISIBLE);
        }
        holder.radioName.setText(allItemsetget.getTitle());
        holder.radio_freq.setText(allItemsetget.getFrequency());

        if(tabletSize){
            // setTextSize with a bare float uses scaled pixels, so the text also follows the
            // user's font-size setting.
            holder.radio_freq.setTextSize(16);
            holder.radioName.setTextSize(16);
        }

    }

    @Override
    public int getItemCount() {
        return allItemList.size();
    }

    /**
     * Inner, non-static class, so clicks read the adapter's current listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView programIv,load_more_view_all,typeIv;
        RelativeLayout programChannelRl,lockRl,layout_program_img, parentContainer;
        TextView radio_freq,radioName;

        public ViewHolder(View itemView) {
            super(itemView);

            programIv = itemView.findViewById(R.id.program_img);
            parentContainer = itemView.findViewById(R.id.channel_rl);
            programChannelRl = itemView.findViewById(R.id.program_channel_rl);
            radioName = itemView.findViewById(R.id.radio_name);
            radio_freq = itemView.findViewById(R.id.radio_freq);
            lockRl = itemView.findViewById(R.id.lock_rl);
            layout_program_img = itemView.findViewById(R.id.layout_program_img);
            load_more_view_all = itemView.findViewById(R.id.load_more_view_all);
            typeIv = itemView.findViewById(R.id.type_iv);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            Utility.doubleClickHandler(v);
            // With no listener set, the click does nothing after the double-click handling.
            if (mSectionClickListener != null) {
                mSectionClickListener.onSectionClick(getAdapterPosition());
            }
        }

    }




}
