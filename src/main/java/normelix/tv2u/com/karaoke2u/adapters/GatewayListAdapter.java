/*
 * Lists gateway options, each with a title, an image and a radio-style marker. Whether a row looks
 * selected comes only from each Gateways item's isSelected flag, so the caller changes the flags
 * and refreshes the adapter. The adapter itself changes no state and only reports taps as adapter
 * positions through the listener.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.gateway_list.Gateways;

public class GatewayListAdapter extends RecyclerView.Adapter<GatewayListAdapter.GatewayViewHolder> {


    Context context;

    List<Gateways>gatewayList;
    public GatewayListAdapter(Context context, List<Gateways> gatewayList) {
        this.context = context;
        this.gatewayList = gatewayList;
    }

    private OnGatewaySectionClickListener mSectionClickListener;

    public void setSectionClickListener(OnGatewaySectionClickListener mSectionClickListener) {
        this.mSectionClickListener = mSectionClickListener;
    }

    @Override
    public GatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gateway_list_item, parent, false);
        return new GatewayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GatewayViewHolder holder, int position) {


        // Forced visible on every bind, whatever the layout or an earlier use of the holder set.
        holder.rl_main.setVisibility(View.VISIBLE);
        holder.nameTextView.setText(gatewayList.get(position).getTitle());
        // Selected rows get the red rounded background and the filled marker; others get a
        // transparent background and the empty marker. Both are set each time because holders are
        // reused.
        if (gatewayList.get(position).isSelected())
        {
            holder.layoutSelected.setBackgroundResource(R.drawable.red_corner_button);
            holder.radioImage.setBackgroundResource(R.drawable.filter_selected);
        }else {
            holder.layoutSelected.setBackgroundColor(Color.TRANSPARENT);
            holder.radioImage.setBackgroundResource(R.drawable.filter_unselect);
        }

        // The image is loaded from the item's URL, with waiting and error drawables shown while
        // loading or on failure.
        String imageURL = gatewayList.get(position).getImageURL();
        Picasso.with(context)
                .load(imageURL)
                .placeholder(R.drawable.icon_banner_waiting)
                .error(R.drawable.icon_banner_error)
                .into(holder.selected);


    }

    @Override
    public int getItemCount() {
        return gatewayList.size();
    }

    public interface OnGatewaySectionClickListener {
        void onGateWaySectionClick(int position);

    }

    public class GatewayViewHolder extends RecyclerView.ViewHolder{
        TextView nameTextView;
        ImageView selected;
        ImageView radioImage;
        RelativeLayout rl_main;
        /**
         * Holds the same view as the inherited itemView field.
         */
        View itemView;
        LinearLayout layoutSelected;

        GatewayViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameTextView = itemView.findViewById(R.id.optionName);
            radioImage = itemView.findViewById(R.id.selectedOpt);
            selected = itemView.findViewById(R.id.selected);
            rl_main = itemView.findViewById(R.id.rl_main);
            layoutSelected = itemView.findViewById(R.id.layout_selected);
            // Set once per holder. Reading getAdapterPosition at click time gives the row's
            // current position rather than its position at creation.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSectionClickListener != null)
                        mSectionClickListener.onGateWaySectionClick(getAdapterPosition());
                }
            });
        }

    }
}
