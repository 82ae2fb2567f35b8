/*
 * Lists catch-up programmes with their start time, title and running time. It also writes the
 * start date and weekday into a date label owned by the caller. Start and end times arrive as
 * strings of epoch milliseconds and are parsed with Long.parseLong on each bind, so a non-numeric
 * value throws NumberFormatException. Taps are passed to the optional OnItemClickListener as the
 * adapter position.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class CatchUpAdapter extends RecyclerView.Adapter<CatchUpAdapter.ItemRowHolder> {
    private List<Programs> dataList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Every row shares this one view, and each bind overwrites it, so it shows the date of the row
     * bound most recently.
     */
    private TextView dateTv;

    public CatchUpAdapter(Context context, List<Programs> dataList, TextView dateTv, OnItemClickListener onItemClickListener) {
        this.dataList = dataList;
        this.mContext = context;
        this.dateTv = dateTv;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.inflater_catch_up_item, null);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
        itemRowHolder.programTitle.setText(dataList.get(i).getTitle());
        itemRowHolder.channelStartTime.setText(Utility.getDate(Long.parseLong(dataList.get(i).getStartTime()), "hh:mm"));
        // The running time in milliseconds is split into whole hours and leftover minutes, and
        // integer division drops the seconds. For example, 5,400,000 ms gives 1 hour with
        // 1,800,000 ms left, shown as "1 hour 30 min". 2,700,000 ms gives 0 hours and is shown as
        // "45 min".
        long diff = Long.parseLong(dataList.get(i).getEndTime()) - Long.parseLong(dataList.get(i).getStartTime());
        int hours = (int) (diff / (1000 * 60 * 60));
        diff -= hours * (1000 * 60 * 60);
        int minutes = (int) (diff) / (60 * 1000);
        if (hours > 0) {
            itemRowHolder.totalProgramTimeTv.setText(hours + " hour " + minutes+" min");
        } else {
            itemRowHolder.totalProgramTimeTv.setText(minutes + " min");
        }

        dateTv.setText(Utility.getDate(Long.parseLong(dataList.get(i).getStartTime()), "MM/dd/yyyy")+" "+Utility.getDate(Long.parseLong(dataList.get(i).getStartTime()), "EEEE"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private TextView channelStartTime;
        private TextView programTitle;
        private TextView totalProgramTimeTv;

        public ItemRowHolder(View view) {
            super(view);
            this.channelStartTime = (TextView) view.findViewById(R.id.channel_start_time);
            this.programTitle = (TextView) view.findViewById(R.id.program_title);
            this.totalProgramTimeTv = (TextView) view.findViewById(R.id.total_program_time_tv);

            // The listener is checked when the holder is created, so holders built while it is
            // null never get a click handler.
            if (onItemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder
                        // has no current position, and that value is passed through unchanged.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                });
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
