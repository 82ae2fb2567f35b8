/*
 * Lists recordings for one tab. tabPosition picks both the section read from dataList (index 0 for
 * the scheduled tab, index 1 otherwise) and the single view type used for every row. Each
 * scheduled row runs its own Timer, which fires every second. The Timer posts to the row's
 * Handler, which shows a progress bar while the current time lies between the row's start and end,
 * and the play button otherwise. Recorded rows show their duration and expiry date. Play taps send
 * tabPosition and the row position to the OnSectionClickListener. onViewRecycled cancels a row's
 * timer so that a recycled row stops updating.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.my_recordings.Section;

public class MyRecordingRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 selects the scheduled section and layout. Any other value selects the recorded section and
     * layout.
     */
    int tabPosition;

    private static final int ITEM_VIEW_TYPE_SCHEDULED = 0;
    private static final int ITEM_VIEW_TYPE_RECORDED = 1;
    /**
     * Must hold a section at index 0 for tab 0, and at index 1 for any other tab. getItemCount and
     * onBindViewHolder index into it directly.
     */
    private List<Section> dataList;
    private OnSectionClickListener mSectionClickListener;

    private Context mContext;

    public MyRecordingRecycleAdapter(Context mContext, List<Section> dataList, int tabPosition) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.tabPosition = tabPosition;
    }

    public void setSectionClickListener(OnSectionClickListener listener) {
        this.mSectionClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Get LayoutInflater object.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        // viewType comes from getItemViewType, which makes every row in an adapter the same type.
        switch (viewType) {
            case ITEM_VIEW_TYPE_SCHEDULED:
                View viewScheduled = layoutInflater.inflate(R.layout.fragment_schedule_layout, parent, false);
                viewHolder = new ScheduledRowHolder(viewScheduled);
                break;
            default:
                View viewRecorded = layoutInflater.inflate(R.layout.recorded_schedule_layout, parent, false);
                viewHolder = new RecordedRowHolder(viewRecorded);
                break;
        }
        return viewHolder;
    }

    /**
     * These fields are shared by all scheduled rows. Each bind shadows them with its own final
     * values, so every running timer draws progress for its own row's times, into its own holder.
     */
    private ScheduledRowHolder bannerRowHolder;
    private long start = 0;
    private long current = 0;
    private long end = 0;
    private long duration = 0;
    private long progress;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = holder.getItemViewType();

        switch (viewType) {
            case ITEM_VIEW_TYPE_SCHEDULED:
                final ScheduledRowHolder bannerRowHolder = (ScheduledRowHolder) holder;

                // Binding happens only when section 0 reports items. Otherwise the holder keeps
                // whatever it showed before.
                if (dataList.get(0).getItemsCount() > 0) {

                    String img_path = dataList.get(0).getItems().get(position).getProgramImageURL();

                    Picasso.with(mContext).load(img_path).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(bannerRowHolder.bannerIv);

                    // Start and end are parsed from strings as epoch milliseconds. A non-numeric
                    // value throws a NumberFormatException.
                    long startTime = Long.parseLong(dataList.get(0).getItems().get(position).getStartTime());
                    long endTime = Long.parseLong(dataList.get(0).getItems().get(position).getEndTime());
                    long durraion = endTime - startTime;
                    Long.parseLong(dataList.get(0).getItems().get(position).getCurrentTime());

                    // Final copies so the anonymous TimerTask and Runnable can capture this row's
                    // own times.
                    final long start = startTime;
                    final long end = endTime;
                    final long duration = durraion;

                    // A new Timer is made on every bind after the previous one on this holder is
                    // cancelled, so rebinding a recycled row keeps only one running thread.
                    if (bannerRowHolder.timer2 != null) {
                        bannerRowHolder.timer2.cancel();
                        bannerRowHolder.handler.removeCallbacksAndMessages(null);
                    }
                    // A Handler created here belongs to the binding thread's Looper. The Timer
                    // runs its task on a separate thread, and posting through the Handler moves
                    // the view updates back onto that Looper.
                    bannerRowHolder.handler = new Handler();
                    bannerRowHolder.timer2 = new Timer();
                    bannerRowHolder.testing = new TimerTask() {
                        public void run() {
                            bannerRowHolder.handler.post(new Runnable() {
                                public void run() {

                                    long current = System.currentTimeMillis();

                                    // Example: start at 10:00 and end at 11:00, with now at 10:25.
                                    // The duration is 3,600,000 ms, giving a max of 60. Progress
                                    // is 1,500,000 ms, giving 25. Before the start, or at or after
                                    // the end, the upper layout and play button are shown instead.
                                    if (start <= current && current < end) {
                                        long durationInMinutes = duration / 1000 / 60;
                                        long progress = current - start;
                                        long progressInMins = progress / 1000 / 60;
                                        bannerRowHolder.progressText.setVisibility(View.VISIBLE);
                                        bannerRowHolder.scheduledProgressBar.setVisibility(View.VISIBLE);
                                        // Integer division truncates to whole minutes, so a
                                        // 90-second program gets a max of 1.
                                        bannerRowHolder.scheduledProgressBar.setMax((int) durationInMinutes);
                                        bannerRowHolder.scheduledProgressBar.setProgress((int) progressInMins);
                                        bannerRowHolder.upperLinearLayout.setVisibility(View.INVISIBLE);
                                        bannerRowHolder.playIv.setVisibility(View.INVISIBLE);
                                    } else {
                                        bannerRowHolder.progressText.setVisibility(View.INVISIBLE);
                                        bannerRowHolder.scheduledProgressBar.setVisibility(View.INVISIBLE);
                                        bannerRowHolder.upperLinearLayout.setVisibility(View.VISIBLE);
                                        bannerRowHolder.playIv.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    };
                    // A delay of 0 draws the first state at once, then repeats every 1000 ms until
                    // the timer is cancelled.
                    bannerRowHolder.timer2.scheduleAtFixedRate(bannerRowHolder.testing, 0, 1000);

                    // toMinutes truncates, so 59,999 ms shows as "0 mins".
                    String timeInMinutes = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(durraion));
                    // The date is formatted in the device's default time zone and locale.
                    String dateOfStartTime = new SimpleDateFormat("MM/dd/yyyy").format(new Date(startTime));
                    bannerRowHolder.scheduledTv.setText(dateOfStartTime);
                    bannerRowHolder.durationTv.setText(timeInMinutes + " mins");
                    bannerRowHolder.titleTv.setText(dataList.get(0).getItems().get(position).getTitle());
                    bannerRowHolder.subTitleTv.setText(dataList.get(0).getItems().get(position).getChannelTitle());

                }

                break;
            case ITEM_VIEW_TYPE_RECORDED:
                RecordedRowHolder recordedHolder = (RecordedRowHolder) holder;

                if (dataList.get(1).getItemsCount() > 0) {
                    String img_path = dataList.get(1).getItems().get(position).getProgramImageURL();
                    Picasso.with(mContext).load(img_path).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(recordedHolder.bannerIv);

                    long startTime = Long.parseLong(dataList.get(1).getItems().get(position).getStartTime());
                    long endTime = Long.parseLong(dataList.get(1).getItems().get(position).getEndTime());
                    long expiryTime = Long.parseLong(dataList.get(1).getItems().get(position).getExpiryTime());
                    long durraion = endTime - startTime;
                    String timeInMinutes = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(durraion));
                    String dateOfStartTime = new SimpleDateFormat("MM/dd/yyyy").format(new Date(startTime));
                    String dateOfExpiryTime = new SimpleDateFormat("MM/dd/yyyy").format(new Date(expiryTime));
                    recordedHolder.scheduledTv.setText("Expire On: " + dateOfExpiryTime);
                    recordedHolder.durationTv.setText(timeInMinutes + " mins");
                    recordedHolder.titleTv.setText(dataList.get(1).getItems().get(position).getTitle());
                    recordedHolder.subTitleTv.setText(dataList.get(1).getItems().get(position).getChannelTitle());

                    // The listener set here replaces the one set in RecordedRowHolder's
                    // constructor and reports the position captured at bind time. The
                    // constructor's listener stays in place only when the section has no items.
                    recordedHolder.playIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mSectionClickListener != null) {
                                mSectionClickListener.onSectionClick(tabPosition, position);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Throws if dataList does not hold the section for this tab.
        if (tabPosition == 0) {
            return dataList != null ? dataList.get(0).getItems().size() : 0;
        } else
            return dataList != null ? dataList.get(1).getItems().size() : 0;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancelling stops future timer runs, and removing the Handler's callbacks drops updates
        // already queued. Together they keep a recycled holder from being redrawn with the old
        // row's times.
        if (holder instanceof ScheduledRowHolder && ((ScheduledRowHolder) holder).timer2 != null) {
            ((ScheduledRowHolder) holder).timer2.cancel();
            ((ScheduledRowHolder) holder).handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (tabPosition == 0) {
            return ITEM_VIEW_TYPE_SCHEDULED;
        } else
            return ITEM_VIEW_TYPE_RECORDED;
    }

    /**
     * Holder for schedule Tab view.
     */
    public class ScheduledRowHolder extends RecyclerView.ViewHolder {
        protected ImageView bannerIv;
        protected ImageView playIv;
        protected TextView scheduledTv;
        protected TextView titleTv;
        protected TextView subTitleTv;
        protected TextView durationTv;
        private TextView progressText;
        private LinearLayout upperLinearLayout;
        private ProgressBar scheduledProgressBar;
        /**
         * handler, testing and timer2 are per-row ticking state. They stay null until the first
         * bind that finds items.
         */
        private Handler handler = null;
        private TimerTask testing;
        private Timer timer2;

        public ScheduledRowHolder(View itemView) {
            super(itemView);
            bannerIv = (ImageView) itemView.findViewById(R.id.banner_iv);
            playIv = (ImageView) itemView.findViewById(R.id.play_ib);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            subTitleTv = (TextView) itemView.findViewById(R.id.sub_title_tv);
            durationTv = (TextView) itemView.findViewById(R.id.duration_tv);
            scheduledTv = (TextView) itemView.findViewById(R.id.date_tv);
            progressText = (TextView) itemView.findViewById(R.id.progress_text);
            upperLinearLayout = (LinearLayout) itemView.findViewById(R.id.upper_linear);
            scheduledProgressBar = (ProgressBar) itemView.findViewById(R.id.scheduled_progress_bar);
            playIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSectionClickListener != null) {
                        // Reads the position when the tap happens, so the value is current after
                        // items move.
                        mSectionClickListener.onSectionClick(tabPosition, ScheduledRowHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Holder for Recorded Tab view.
     */
    public class RecordedRowHolder extends RecyclerView.ViewHolder {
        protected ImageView bannerIv;
        protected ImageView playIv;
        protected TextView titleTv;
        protected TextView subTitleTv;
        protected TextView durationTv;
        protected TextView scheduledTv;

        public RecordedRowHolder(View itemView) {
            super(itemView);
            bannerIv = (ImageView) itemView.findViewById(R.id.banner_iv);
            playIv = (ImageView) itemView.findViewById(R.id.play_ib);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            subTitleTv = (TextView) itemView.findViewById(R.id.sub_title_tv);
            durationTv = (TextView) itemView.findViewById(R.id.duration_tv);
            scheduledTv = (TextView) itemView.findViewById(R.id.date_tv);

            playIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSectionClickListener != null) {
                        mSectionClickListener.onSectionClick(tabPosition, RecordedRowHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Interface implementation for section child on click
     */
    public interface OnSectionClickListener {
        /**
         * tabPosition tells the listener which section of dataList the position refers to.
         */
        void onSectionClick(int tabPosition, int position);
    }
}
