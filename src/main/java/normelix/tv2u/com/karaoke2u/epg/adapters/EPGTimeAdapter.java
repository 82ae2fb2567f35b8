package normelix.tv2u.com.karaoke2u.epg.adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.HeaderTime;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * The time header of the EPG grid: one cell per hour, minsWidth dp wide, with its label. The
 * hour that holds the current time is shown in the primary colour.
 */
public class EPGTimeAdapter extends RecyclerView.Adapter<EPGTimeAdapter.TimeHolder> {

    /**
     * Width in dp of one header cell, that is of one hour of the grid. The programme cells and the
     * grid width are scaled from it (Utility.convertMinsToPixel, EPGManager).
     */
    public static final int minsWidth = 240;

    /**
     * Kept by reference.
     */
    private List<HeaderTime> times;

    public EPGTimeAdapter(List<HeaderTime> times) {
        this.times = times;
    }

    @Override
    public TimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_time_item, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // All cells are one hour wide, so the width is set once when the cell is created rather
        // than on each bind.
        params.width = Utility.convertDpToPixel(parent.getContext(), minsWidth);
        view.setLayoutParams(params);
        return new TimeHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeHolder holder, int position) {
        HeaderTime headerTime = times.get(position);
        holder.time.setText(headerTime.getTime());
        // The current hour is coloured. Every other hour gets the layout colours back, since a
        // recycled cell may have been the current one.
        if (headerTime.isCurrent()) {
            holder.time.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimary));
        } else {
            holder.time.setTextColor(holder.defaultColors);
        }
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    /** Shows the given header times; the list is kept by reference. */
    public void setData(List<HeaderTime> times) {
        this.times = times;
        notifyDataSetChanged();
    }

    /** Shows the rebuilt header times after the clock moved on; the list is kept by reference. */
    public void updateData(List<HeaderTime> times) {
        // Does the same as setData: replaces the list and redraws every cell.
        this.times = times;
        notifyDataSetChanged();
    }

    public class TimeHolder extends RecyclerView.ViewHolder {
        TextView time;
        /** The layout's text colours, restored for the hours that are not current. */
        ColorStateList defaultColors;

        TimeHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time_tv);
            // Read at creation, before any bind has changed the colour.
            defaultColors = time.getTextColors();
        }
    }
}
