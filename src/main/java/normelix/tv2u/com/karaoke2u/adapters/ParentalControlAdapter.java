/*
 * Shows parental-control age groups as rows with a short title, a long title and a radio icon. The
 * icon is on for each group whose age limit equals the current limit string, ignoring case. A row
 * click only reports the row's adapter position to the registered listener. The adapter does not
 * move the mark itself, so the caller must pass the chosen limit back through updateData for the
 * icons to change.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.ParentalAgeGroups;

public class ParentalControlAdapter extends RecyclerView.Adapter<ParentalControlAdapter.ParentalControlViewHolder> {
    public OnSectionClickListener mSectionClickListener;
    List<ParentalAgeGroups> parentalAgeGroupsList;
    Context mContext;
    /**
     * The currently chosen age limit; it is never parsed as a number, only compared as text with
     * each group's limit while binding.
     */
    String getAgeLimit;

    public ParentalControlAdapter(Context applicationContext,List<ParentalAgeGroups> parentalAgeGroupsList , String getAgeLimit) {
        this.mContext = applicationContext;
        this.parentalAgeGroupsList = parentalAgeGroupsList;
        this.getAgeLimit = getAgeLimit;
    }

    public void setSectionClickListener(normelix.tv2u.com.karaoke2u.adapters.ParentalControlAdapter.OnSectionClickListener mSectionClickListener) {
        this.mSectionClickListener = mSectionClickListener;
    }

    /**
     * Keeps the same group list and rebinds every row, so in one pass the old mark is cleared and
     * the matching group is marked.
     */
    public void updateData(String getAgeLimit) {
        this.getAgeLimit = getAgeLimit;
        notifyDataSetChanged();
    }

    @Override
    public ParentalControlViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.parental_control_item, parent, false);
        final ParentalControlViewHolder myViewHolder = new ParentalControlViewHolder(v);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(ParentalControlViewHolder holder, int position) {
        holder.textView.setText(parentalAgeGroupsList.get(position).getTitle());
        holder.title_long_tv.setText(parentalAgeGroupsList.get(position).getLongTitle());

        // Each group must have a non-null age limit or this throws. When the current limit is null
        // or matches no group, every row shows the off icon. Both branches set the icon because
        // holders are reused.
        if(parentalAgeGroupsList.get(position).getAgeLimit().equalsIgnoreCase(getAgeLimit)) {
            holder.imageIv.setImageResource(R.drawable.radio_on);
        }else {
            holder.imageIv.setImageResource(R.drawable.radio_off);
        }

    }
    @Override
    public int getItemCount() {
        return parentalAgeGroupsList.size();
    }

    public interface OnSectionClickListener {
        public void onSectionClick(int position);
    }


    public class ParentalControlViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public TextView title_long_tv;
        public ImageView imageIv;


        public ParentalControlViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.title_tv);
            title_long_tv = (TextView) itemView.findViewById(R.id.title_long_tv);
            imageIv = (ImageView) itemView.findViewById(R.id.image_iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after the rows exist still
                    // applies. During removal animations the position can be
                    // RecyclerView.NO_POSITION (-1).
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(getAdapterPosition());
                    }
                }
            });
        }
    }

}
