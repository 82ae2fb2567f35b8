/*
 * Shows a channel guide in a RecyclerView, with a spinner row for each null entry and a
 * scroll-driven trigger for fetching more items. The constructor parses the app configuration JSON
 * stored in default SharedPreferences and attaches a scroll listener that calls OnLoadMoreListener
 * once the last item comes into view. After that call it stays blocked until setLoaded is invoked.
 * onBindViewHolder fills each row from an AllItem: lock, catch-up, premium and HD markers, the
 * channel logo, and, when program data exist, the first program's image, title, time range and a
 * progress value, plus the second program on tablets. Row taps go to OnSectionClickListener with
 * the adapter position.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.OnLoadMoreListener;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.models.live_tab.Programs;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType: a null element in dataList is drawn as a
     * loading row, any other element as a channel row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context mContext;
    private List<AllItem> dataList;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set to true as soon as a load-more is triggered, even when no listener is registered. Only
     * setLoaded clears it, so the owner must call setLoaded after appending data or no further
     * loads fire.
     */
    private boolean isLoading;
    /**
     * With a threshold of 1 the trigger fires only when the final item is visible. For example,
     * with 20 items (positions 0 to 19), lastVisibleItem 19 gives 20 <= 20 and triggers, while 18
     * gives 20 <= 19 and does not.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    private OnSectionClickListener mSectionClickListener;
    private boolean isTablet;
    private SharedPreferences shared;
    private AppConfiguration appConfiguration;


    /**
     * The RecyclerView must already have a LinearLayoutManager, or a subclass such as
     * GridLayoutManager, set before this runs, because the manager is cast and captured here for
     * the scroll listener.
     */
    public ChannelAdapter(Context mContext, List<AllItem> aDataList, boolean isTablet, RecyclerView recyclerView) {
        dataList = aDataList;
        this.mContext = mContext;
        this.isTablet = isTablet;
        shared = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        // Reads the configuration JSON saved under "MyObject". Its translations supply the premium
        // tag text set on every bound channel row.
        String appConfig = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(appConfig, AppConfiguration.class);

        final LinearLayoutManager gridLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The counts are re-read on every scroll callback with no check on
                        // direction, so reaching the end by any scroll or layout pass can trigger
                        // a load.
                        totalItemCount = gridLayoutManager.getItemCount();
                        lastVisibleItem = gridLayoutManager
                                .findLastVisibleItemPosition();
                        if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                            // The flag is set after the callback returns, so it also suppresses
                            // repeat calls when the listener itself does not add rows
                            // synchronously.
                            isLoading = true;
                        }
                    }

                });
    }

    public void setSectionClickListener(OnSectionClickListener sectionClickListener) {
        mSectionClickListener = sectionClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is picked by getItemViewType, so a null list entry always gets a
        // LoadingViewHolder and never reaches the item branch of onBindViewHolder.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflater_channels, parent, false);
            return new ItemRowHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Channel rows are bound field by field from the AllItem at this position. Any other
        // holder is a loading row, whose progress bar is only switched to indeterminate mode.
        if (holder instanceof ItemRowHolder) {
            final ItemRowHolder itemRowHolder = (ItemRowHolder) holder;
            if (dataList.get(position).getTitle() != null)
                itemRowHolder.channelTitle.setText(dataList.get(position).getTitle());
            if (dataList.get(position).getChannelNo() != null) {
                itemRowHolder.channelNumberTv.setText(dataList.get(position).getChannelNo());
            }
            // Flags such as isLock, catchUpMode and isHD are strings compared case-insensitively
            // against "1" or "0". Each branch sets both the visible and the hidden state, so a
            // recycled row never keeps the previous channel's marker.
            if (dataList.get(position).getIsLock().equalsIgnoreCase("1")) {
                itemRowHolder.lockRl.setVisibility(View.VISIBLE);
                itemRowHolder.textRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_black));
            } else {
                itemRowHolder.lockRl.setVisibility(View.GONE);
                itemRowHolder.textRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_silver));
            }
            if (dataList.get(position).getCatchUpMode().equalsIgnoreCase("1")) {
                itemRowHolder.catchUpImg.setVisibility(View.VISIBLE);
            } else {
                itemRowHolder.catchUpImg.setVisibility(View.GONE);
            }

            // The premium tag is shown only for a channel type of "premium" in any letter case,
            // but its text is refreshed from the stored configuration on every bind.
            if (dataList.get(position).getChannelType().equalsIgnoreCase("premium")){
                itemRowHolder.channelType.setVisibility(View.VISIBLE);
            }else {
                itemRowHolder.channelType.setVisibility(View.GONE);
            }
            itemRowHolder.channelType.setText(appConfiguration.getData().getTranslations().getPremium_channel_tag());
            // The loading spinner is hidden whether the logo loads or fails, so a broken image URL
            // does not leave it spinning. The same callback pair is repeated for every image
            // loaded below.
            Picasso.with(mContext).load(dataList.get(position).getImageURL()).into(itemRowHolder.channelImage, new Callback() {
                @Override
                public void onSuccess() {
                    if (itemRowHolder.loadingPb != null) {
                        itemRowHolder.loadingPb.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError() {
                    if (itemRowHolder.loadingPb != null) {
                        itemRowHolder.loadingPb.setVisibility(View.GONE);
                    }
                }
            });

            // The program section is bound only when a program list exists. The image and layout
            // switching inside it additionally requires the first program to have an image URL.
            if (dataList.get(position).getPrograms() != null) {
                if (dataList.get(position).getPrograms().get(0).getImageURL() != null) {

                    // A first program whose ID is "0" switches the row to channel-logo mode. The
                    // progress bar is hidden (GONE on tablets, which also hides the next-program
                    // panel; INVISIBLE on phones, which keeps its space). The time text is hidden,
                    // and the channel logo is shown in programChannelIv in place of the program
                    // image.
                    if (dataList.get(position).getPrograms().get(0).getProgramID().equalsIgnoreCase("0")) {
                        if (isTablet) {
                            itemRowHolder.barPercentagePb.setVisibility(View.GONE);
                            itemRowHolder.mainDiagonalRl.setVisibility(View.GONE);
                        } else {
                            itemRowHolder.barPercentagePb.setVisibility(View.INVISIBLE);
                        }
                        //show isHD
                        try {
                            // The HD check is wrapped so that an exception from it is only printed
                            // and the rest of the row is still bound.
                            if (dataList.get(position).getIsHD().equalsIgnoreCase("0")) {
                                itemRowHolder.isHdTv.setVisibility(View.GONE);
                            } else {
                                itemRowHolder.isHdTv.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        itemRowHolder.channelTimeTv.setVisibility(View.GONE);
                        itemRowHolder.programChannelRl.setVisibility(View.VISIBLE);
                        itemRowHolder.programImage.setVisibility(View.GONE);
                        Picasso.with(mContext).load(dataList.get(position).getImageURL()).into(itemRowHolder.programChannelIv, new Callback() {
                            @Override
                            public void onSuccess() {
                                if (itemRowHolder.loadingPb != null) {
                                    itemRowHolder.loadingPb.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError() {
                                if (itemRowHolder.loadingPb != null) {
                                    itemRowHolder.loadingPb.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        // Otherwise the row shows the first program: its start and end times are
                        // parsed as doubles and passed with the bar's maximum to
                        // Utility.getProgressValue. The result is made non-negative before it is
                        // shown, so, for example, -40 is displayed as 40.
                        itemRowHolder.barPercentagePb.setVisibility(View.VISIBLE);
                        itemRowHolder.channelTimeTv.setVisibility(View.VISIBLE);
                        Programs programs = dataList.get(position).getPrograms().get(0);
                        int progressBarValue = Utility.getProgressValue(Double.parseDouble(programs.getStartTime()), Double.parseDouble(programs.getEndTime()), itemRowHolder.barPercentagePb.getMax());
                        progressBarValue = Math.abs(progressBarValue);
                        itemRowHolder.barPercentagePb.setProgress(progressBarValue);
                        itemRowHolder.programChannelRl.setVisibility(View.GONE);
                        itemRowHolder.programImage.setVisibility(View.VISIBLE);
                        // While the program image downloads, the waiting banner is shown as a
                        // placeholder.
                        Picasso.with(mContext).load(dataList.get(position).getPrograms().get(0).getImageURL()).placeholder(R.drawable.icon_banner_waiting).
                                into(itemRowHolder.programImage, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        if (itemRowHolder.loadingPb != null) {
                                            itemRowHolder.loadingPb.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        if (itemRowHolder.loadingPb != null) {
                                            itemRowHolder.loadingPb.setVisibility(View.GONE);
                                        }
                                    }
                                });
                        if (dataList.get(position).getIsHD().equalsIgnoreCase("0")) {
                            itemRowHolder.isHdTv.setVisibility(View.GONE);
                        } else {
                            itemRowHolder.isHdTv.setVisibility(View.VISIBLE);
                        }

                        // Only tablets show now-playing and next-program details. The title comes
                        // from the first program, and the diagonal next-program panel is shown
                        // only when a second program exists.
                        if (isTablet) {
                            if (dataList.get(position).getPrograms() != null) {
                                if (dataList.get(position).getPrograms() != null && dataList.get(position).getPrograms().size() > 0)
                                    if (dataList.get(position).getPrograms().get(0).getTitle() != null)
                                        itemRowHolder.nowPlayingTv.setText(dataList.get(position).getPrograms().get(0).getTitle());

                                if (dataList.get(position).getPrograms() != null && dataList.get(position).getPrograms().size() > 1 && dataList.get(position).getPrograms().get(1) != null) {
                                    itemRowHolder.mainDiagonalRl.setVisibility(View.VISIBLE);
                                    Picasso.with(mContext).load(dataList.get(position).getPrograms().get(1).getImageURL()).into(itemRowHolder.imageViewTriangle, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            if (itemRowHolder.loadingPb != null) {
                                                itemRowHolder.loadingPb.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                            if (itemRowHolder.loadingPb != null) {
                                                itemRowHolder.loadingPb.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    // The next program's start time is parsed as a long and
                                    // formatted with the pattern "hh:mm", while the current slot
                                    // below uses "HH:mm".
                                    itemRowHolder.nextTimeTv.setText(Utility.getDate(Long.parseLong(dataList.get(position).getPrograms().get(1).getStartTime()), "hh:mm"));
                                } else {
                                    itemRowHolder.mainDiagonalRl.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
                // The title and time range are set for any row with a program list, whether or not
                // the first program has an image URL. The range reads as start and end formatted
                // "HH:mm" and joined by " - ". Both times must be integral strings for
                // Long.parseLong.
                if (dataList.get(position).getPrograms().get(0).getTitle() != null)
                    itemRowHolder.channelProgramTitle.setText(dataList.get(position).getPrograms().get(0).getTitle());
                if (dataList.get(position).getPrograms().get(0).getStartTime() != null &&
                        dataList.get(position).getPrograms().get(0).getEndTime() != null) {
                    long firstStartTime = Long.parseLong(dataList.get(position).getPrograms().get(0).getStartTime());
                    long lastEndTime = Long.parseLong(dataList.get(position).getPrograms().get(0).getEndTime());
                    String timeText = Utility.getDate(firstStartTime, "HH:mm") + " - " + Utility.getDate(lastEndTime, "HH:mm");
                    itemRowHolder.channelTimeTv.setText(timeText);
                }
            }
        } else {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return (dataList != null ? dataList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A loading spinner is shown by adding a null element at the end of the list and notifying
        // the adapter; removing it restores normal rows.
        return dataList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Replaces the list reference with the caller's list and redraws every row. The scroll
     * listener reads its counts from the layout manager, so it sees the new size on the next
     * scroll.
     */
    public void updateListNotify(List<AllItem> localList) {
        dataList = localList;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen that hosts the list to react to a channel row tap.
     */
    public interface OnSectionClickListener {
        void onSectionClick(int position);
    }

    /**
     * Looks up every child view once when the row is inflated, so binding only sets values. The
     * whole row is the click target.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView channelTitle;
        private TextView channelNumberTv;
        private TextView channelTimeTv;
        private TextView genreTv;
        private TextView nextTimeTv;
        private TextView nowPlayingTv;
        private ImageView programImage;
        private ImageView channelImage;
        private ImageView catchUpImg;
        private ProgressBar loadingPb;
        private ProgressBar barPercentagePb;
        private TextView channelProgramTitle;
        private RelativeLayout lockRl;
        private RelativeLayout textRl;
        private RelativeLayout programChannelRl,mainDiagonalRl;
        private ImageView programChannelIv,imageViewTriangle;
        private TextView isHdTv;
        private  TextView channelType;

        public ItemRowHolder(View itemView) {
            super(itemView);
            channelTitle = (TextView) itemView.findViewById(R.id.channel_title);
            channelNumberTv = (TextView) itemView.findViewById(R.id.channel_number_tv);
            channelTimeTv = (TextView) itemView.findViewById(R.id.channel_time_tv);
            genreTv = (TextView) itemView.findViewById(R.id.genre_tv);
            nextTimeTv = (TextView) itemView.findViewById(R.id.next_time_tv);
            nowPlayingTv = (TextView) itemView.findViewById(R.id.now_playing_tv);
            programImage = (ImageView) itemView.findViewById(R.id.program_img);
            channelImage = (ImageView) itemView.findViewById(R.id.channel_img);
            catchUpImg = (ImageView) itemView.findViewById(R.id.catch_up_img);
            loadingPb = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            barPercentagePb = (ProgressBar) itemView.findViewById(R.id.progress_bar_percentage);
            channelProgramTitle = (TextView) itemView.findViewById(R.id.channel_program_tv);
            lockRl = (RelativeLayout) itemView.findViewById(R.id.lock_rl);
            textRl = (RelativeLayout) itemView.findViewById(R.id.text_rl);
            programChannelRl = (RelativeLayout) itemView.findViewById(R.id.program_channel_rl);
            mainDiagonalRl = (RelativeLayout) itemView.findViewById(R.id.rl_main_diagonal);
            programChannelIv = (ImageView) itemView.findViewById(R.id.program_channel_img);
            imageViewTriangle = (ImageView) itemView.findViewById(R.id.imageView_triangle);
            isHdTv = (TextView) itemView.findViewById(R.id.is_hd_tv);
            channelType = itemView.findViewById(R.id.channelType);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (mSectionClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or the adapter is mid-update, and that value is passed on unchanged.
                mSectionClickListener.onSectionClick(getAdapterPosition());
            }
        }
    }


    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
