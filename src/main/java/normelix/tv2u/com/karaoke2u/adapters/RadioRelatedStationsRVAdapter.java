/*
 * Lists related radio stations in a RecyclerView, each row showing a frequency, a title and
 * artwork loaded with Picasso. The row at selectedChannelIndex gets a highlighted background,
 * content-blocked stations are dimmed, and other stations show a locked tag unless they are free
 * or the radio subscription flag is set. The owner calls updateSelectRadioIndex to move the
 * highlight and change those flags, which rebinds every row. Row taps reach an
 * OnSectionClickListener registered through setSectionClickListener.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.RadioDetailActivity;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;

public class RadioRelatedStationsRVAdapter extends RecyclerView.Adapter<RadioRelatedStationsRVAdapter.RelatedStationsViewHolder> {
    List<AllItem> suggestions;
    Context mContext;
    RadioDetailActivity radioDetailActivity;
    private SharedPreferences sp;
    /**
     * Starts at 0, so the first row is highlighted until updateSelectRadioIndex is called.
     */
    private int selectedChannelIndex;
    private boolean isSubscribed;
    /**
     * When true, non-blocked stations never show the locked tag, whatever their purchase type.
     */
    private boolean radioSubscibed;
    public RadioRelatedStationsRVAdapter.OnSectionClickListener mSectionClickListener;

    public void setSectionClickListener(RadioRelatedStationsRVAdapter.OnSectionClickListener listener) {
        this.mSectionClickListener = listener;
    }



    public RadioRelatedStationsRVAdapter(Context mContext, List<AllItem> suggestions, RadioDetailActivity radioDetailActivity) {
        this.mContext = mContext;
        this.suggestions = suggestions;
        this.radioDetailActivity = radioDetailActivity;
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);

    }

    /**
     * Sets the highlight position and both subscription flags together, then rebinds the whole
     * list so the previously highlighted row is cleared as well.
     */
    public void updateSelectRadioIndex(int pos, boolean subscribed, boolean rSubscibed){
        selectedChannelIndex = pos;
        this.isSubscribed = subscribed;
        this.radioSubscibed = rSubscibed;
        this.notifyDataSetChanged();
    }


    @Override
    public RelatedStationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_related_stations, parent, false);

        // Return a new holder instance
        RelatedStationsViewHolder viewHolder = new RelatedStationsViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RelatedStationsViewHolder holder, int position) {

        // Only the exact selected position gets the drawable background; every other row is set
        // back to plain white.
        if(position == selectedChannelIndex){
            holder.parentContainer.setBackgroundResource(R.drawable.selected_live_channel_bg);
        }else{
            holder.parentContainer.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.radio_freq.setText(suggestions.get(position).getFrequency());
        holder.radio_name.setText(suggestions.get(position).getTitle());
        // The lock overlay is hidden and alpha is reset to fully opaque on every bind, because a
        // recycled holder may still carry the dimmed state of another station.
        holder.lockRl.setVisibility(View.GONE);
        holder.parentContainer.setAlpha(1f);
        // A blocked station ("1", any case) is dimmed to 30% opacity and shows no tag, and the
        // purchase-type check below is skipped for it.
        if(suggestions.get(position).getIsContentBlock() != null &&
                suggestions.get(position).getIsContentBlock().equalsIgnoreCase("1")){
            holder.parentContainer.setAlpha(0.3f);
            holder.iv_type.setVisibility(View.GONE);
        }
        else {
            // A null purchase type counts as not free, so such a station shows the locked tag
            // unless radioSubscibed is true.
            if ((suggestions.get(position).getPurchaseType() != null && suggestions.get(position).getPurchaseType().equalsIgnoreCase("Free"))|| this.radioSubscibed){
                holder.iv_type.setVisibility(View.GONE);
            }else{
                holder.iv_type.setVisibility(View.VISIBLE);
                holder.iv_type.setBackgroundResource(R.drawable.tag_locked);
            }
        }


        Picasso.with(holder.program_img.getContext()).load(suggestions.get(position).getImageURL()).placeholder(R.drawable.radio_placeholder).into(holder.program_img);

    }

    @Override
    public int getItemCount() {

        return suggestions.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class RelatedStationsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView radio_freq;
        TextView radio_name;
        ImageView program_img;
        RelativeLayout parentContainer;
        RelativeLayout lockRl;
        ImageView iv_type;

        /**
         * constructor of view holder
         *
         * @param v
         */
        RelatedStationsViewHolder(View v) {
            super(v);
            radio_freq = (TextView) v.findViewById(R.id.radio_freq);
            radio_name = (TextView) v.findViewById(R.id.radio_name);
            program_img = (ImageView) v.findViewById(R.id.program_img);
            parentContainer = (RelativeLayout) v.findViewById(R.id.layout_program_img);
            lockRl = (RelativeLayout) v.findViewById(R.id.lock_rl);
            iv_type = (ImageView) v.findViewById(R.id.type_iv);
            // The holder handles its own clicks and looks the listener up at click time, so
            // setSectionClickListener can be called after rows already exist.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mSectionClickListener != null) {
                // position id get from adapter position of item
                mSectionClickListener.onSectionClick(getAdapterPosition());
            }
        }
    }

    public interface OnSectionClickListener {

        void onSectionClick(int position);

    }

}
