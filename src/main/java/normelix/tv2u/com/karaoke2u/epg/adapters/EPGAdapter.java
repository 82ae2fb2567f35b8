package normelix.tv2u.com.karaoke2u.epg.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.EPG.EpgProgramClickListener;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * The body of the EPG grid: one row per channel, on the same rows as ChannelIconsAdapter. Each
 * row holds a child adapter with the channel's programmes side by side on the time scale of
 * EPGTimeAdapter: a programme is as wide as it lasts and starts after its margin offset (the
 * minutes EPGManager computed from the grid start or the previous programme's end). The current
 * programme is highlighted; the bell and record icons show a set alert and an added recording. A
 * tap reports the programme, its view, its position in the row and the channel's position.
 * A null channel (the load-more placeholder) is an empty row.
 */
public class EPGAdapter extends RecyclerView.Adapter<EPGAdapter.ChannelRowHolder> {

    /**
     * Kept by reference. Entries may be null, for the load-more placeholder row.
     */
    private List<Item> channels;
    private EpgProgramClickListener programClickListener;
    /**
     * Held only while attached, so updateEpgChildAdapter can find the rows on screen.
     */
    private RecyclerView recyclerView;

    public EPGAdapter(List<Item> channels, EpgProgramClickListener programClickListener) {
        this.channels = channels;
        this.programClickListener = programClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public ChannelRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_channel_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelRowHolder holder, int position) {
        Item channel = channels.get(position);
        // A null channel gets an empty list, so a recycled row drops the programmes of the channel
        // it showed before.
        holder.programsAdapter.setPrograms(channel != null ? channel.getPrograms() : new ArrayList<Programs>());
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Shows the given channels, kept by reference; null keeps the current ones and only redraws
     * them, e.g. so that the current programme follows the clock.
     */
    public void updateData(List<Item> data) {
        if (data != null) {
            // Kept by reference, so later changes to the caller's list show on the next redraw.
            this.channels = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws one programme after its alert or recording state changed. A row that is not on
     * screen gets the new state when it is bound next.
     */
    public void updateEpgChildAdapter(int channelPosition, int programPosition) {
        if (recyclerView == null) {
            return;
        }
        // Null for a row that is not laid out; that row gets its new state at its next bind.
        ChannelRowHolder holder = (ChannelRowHolder) recyclerView.findViewHolderForAdapterPosition(channelPosition);
        if (holder != null) {
            holder.programsAdapter.notifyItemChanged(programPosition);
        }
    }

    public class ChannelRowHolder extends RecyclerView.ViewHolder {
        ProgramsAdapter programsAdapter;

        ChannelRowHolder(View itemView) {
            super(itemView);
            // Set up once per row holder. The layout manager and child adapter stay with the
            // holder through every bind.
            RecyclerView programsRecyclerView = (RecyclerView) itemView.findViewById(R.id.programs_rv);
            // The row is as wide as the whole grid; the grid's HorizontalScrollView does the
            // scrolling, so the row itself never scrolls.
            programsRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            // The child adapter keeps its row holder, so a tap can read the row's position at that
            // moment.
            programsAdapter = new ProgramsAdapter(this);
            programsRecyclerView.setAdapter(programsAdapter);
        }
    }

    /** The programmes of one channel row. */
    class ProgramsAdapter extends RecyclerView.Adapter<ProgramsAdapter.ProgramHolder> {
        private final ChannelRowHolder rowHolder;
        private List<Programs> programs = new ArrayList<>();

        ProgramsAdapter(ChannelRowHolder rowHolder) {
            this.rowHolder = rowHolder;
        }

        void setPrograms(List<Programs> programs) {
            // Kept by reference. The whole row is redrawn because every programme in it may have
            // changed.
            this.programs = programs;
            notifyDataSetChanged();
        }

        @Override
        public ProgramHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProgramHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_program_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ProgramHolder holder, int position) {
            Context context = holder.itemView.getContext();
            Programs program = programs.get(position);
            // Times are numeric strings; a null or non-numeric one makes Long.parseLong throw
            // NumberFormatException.
            long start = Long.parseLong(program.getStartTime());
            long end = Long.parseLong(program.getEndTime());

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Width comes from the duration and the margin from the offset. Both are set on every
            // bind because holders are reused for programmes of other lengths.
            params.width = Utility.convertMiliToPixel(context, end - start);
            params.setMarginStart(Utility.convertMinsToPixel(context, program.getMarginOffSet()));
            holder.itemView.setLayoutParams(params);

            holder.title.setText(program.getTitle());
            holder.time.setText(Utility.getDate(start, "hh:mm a") + " - " + Utility.getDate(end, "hh:mm a"));
            // Each state is set both ways, since a recycled holder keeps whatever the last
            // programme set.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                    program.isCurrent() ? R.color.colorPrimary : R.color.epg_event_layout_background));
            holder.alert.setVisibility(program.getIsAlert() ? View.VISIBLE : View.GONE);
            holder.record.setVisibility(program.getIsAdded() ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return programs.size();
        }

        class ProgramHolder extends RecyclerView.ViewHolder {
            TextView title, time;
            ImageView alert, record;

            ProgramHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.program_title_tv);
                time = (TextView) itemView.findViewById(R.id.program_time_tv);
                alert = (ImageView) itemView.findViewById(R.id.program_alert_iv);
                record = (ImageView) itemView.findViewById(R.id.program_record_iv);
                // The icons never change; only their visibility follows the programme.
                alert.setImageResource(R.drawable.bell_click);
                record.setImageResource(R.drawable.record_click);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions are read at tap time rather than bind time, so they stay right
                        // after rows move. Either one is NO_POSITION while its holder is being
                        // removed, and then the tap is dropped.
                        int programPosition = getAdapterPosition();
                        int channelPosition = rowHolder.getAdapterPosition();
                        if (programClickListener != null && programPosition != RecyclerView.NO_POSITION
                                && channelPosition != RecyclerView.NO_POSITION) {
                            programClickListener.onEpgProgramClick(programs.get(programPosition), v, programPosition, channelPosition);
                        }
                    }
                });
            }
        }
    }
}
