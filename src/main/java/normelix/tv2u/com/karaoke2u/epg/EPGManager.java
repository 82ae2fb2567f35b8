/*
 * Drives a program-guide screen built from three RecyclerViews: an hour header row and a vertical
 * list of channel rows, both inside a HorizontalScrollView, plus a vertical column of channel
 * icons. setData wraps the channels and categories in an EPGDataModel, finds the earliest EPG
 * start (minValue) and latest end across channels, and gives each program a minute offset from
 * minValue or from the previous program. updateData then rebuilds the hourly header list, pushes
 * the channels to the adapters, widens body and header to the same pixel range and scrolls so the
 * present time sits near the screen centre. One shared scroll listener mirrors vertical movement
 * between body and icons and asks for more channels near the end. Program clicks, channel
 * selections and the full-screen toggle are forwarded to listeners the caller sets.
 */
package normelix.tv2u.com.karaoke2u.epg;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.custom.LinearLayoutManagerWithSmoothScroller;
import normelix.tv2u.com.karaoke2u.epg.adapters.ChannelIconsAdapter;
import normelix.tv2u.com.karaoke2u.epg.adapters.EPGAdapter;
import normelix.tv2u.com.karaoke2u.epg.adapters.EPGTimeAdapter;
import normelix.tv2u.com.karaoke2u.interfaces.EPG.EpgProgramClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.LoadMoreListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnEPGChannelSelectionListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnRenderCompleteListener;
import normelix.tv2u.com.karaoke2u.interfaces.ToggleEpgScreenListener;
import normelix.tv2u.com.karaoke2u.models.HeaderTime;
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.utils.Utility;

/**
 * Registers itself with the adapters as their program-click and channel-selection listener, and
 * forwards each event to the matching external listener only when one is set.
 */
public class EPGManager implements EpgProgramClickListener, OnEPGChannelSelectionListener, View.OnClickListener {


    /**
     * 24 * 60 * 60 * 1000 = 86400000 ms.
     */
    public static final int DAY_IN_MILLIS = 86400000;
    /**
     * 2 * 3600000 = 7200000 ms, two hours.
     */
    public static final int HOURS_IN_VIEWPORT_MILLIS = 7200000;
    public static final int TIME_LABEL_SPACING_MILLIS = 1800000;    //30MIN In Millis

    /**
     * Both start at 3 * 86400000 ms (three days), and setData overwrites them when there is at
     * least one channel. They are static, so every instance shares the last values written.
     */
    public static int DAYS_BACK_MILLIS = 259200000;
    public static int DAYS_FORWARD_MILLIS = 259200000;
    /**
     * Static gate for load-more. Only this class's scroll listener sets it to true, and no further
     * load-more request is sent until it is false again.
     */
    public static boolean isLoading;
    public final String TAG = getClass().getSimpleName();
    /**
     * minValue is the earliest EPG start and maxValue the latest EPG end over all channels, both
     * epoch ms. minDiff = now - minValue and maxDiff = maxValue - now.
     */
    long minValue, maxValue, maxDiff, minDiff;
    private View view;
    private RecyclerView recyclerViewEpg, recyclerViewEpgTimeList, recyclerViewEpgChannelIcons;
    private HorizontalScrollView horizontalScrollView;

    private EPGAdapter bodyEpgAdapter;
    private ChannelIconsAdapter channelIconsAdpater;
    private LinearLayoutManager horizontalLayoutManager, bodyLayoutManager, iconsHorizontalLayoutManager;
    private EPGTimeAdapter timeListAdapter;
    private OnEPGChannelSelectionListener channelSelectionListener;
    private EpgProgramClickListener epgProgramClickListener;
    private LoadMoreListener loadMoreListener;
    private OnRenderCompleteListener renderCompleteListener;
    private ProgressBar progressBarEpg, progressBarNow;
    private TextView tabHeader;
    private View nowItem, nestedNowItem;
    private ImageView toggleIndicatorImg;
    private RelativeLayout epgContainer;
    private TextView mNoChannelAvailable;
    private ToggleEpgScreenListener toggleEpgScreenListener;
    private ArrayList<ArrayList<String>> titles = new ArrayList<>();
    private ArrayList<String> child = new ArrayList<>();
    /**
     * Epoch ms of the header entry matched as the current hour, with currentTimeIndex as its index
     * in timeList. Both are written only by calculateDate and keep their previous values when no
     * entry matches.
     */
    private long currentTime;
    private int currentTimeIndex = 0;
    /**
     * True while the guide is in full-screen mode; it also decides whether updateData toggles the
     * view after rendering.
     */
    private boolean isFullEpg = false;
    private EPGDataModel model;
    private List<HeaderTime> timeList = new ArrayList<>();
    private Date startDate, endDate;
    private boolean isTablet = false;
    private Context mContext;
    /**
     * Builds a manager around an already inflated guide layout with no channels.
     */
    public EPGManager(View view) {
        this.view = view;
        mContext = view.getContext();
        // setData runs before initViews, so the adapters are still null and updateData skips the
        // adapter push. initViews then builds the icons adapter from this empty model.
        setData(new ArrayList<Item>(), new ArrayList<Category>(), true);
        initViews();

    }

    /**
     * Same as the single-argument constructor, but starts from the given channels and categories.
     */
    public EPGManager(View view, ArrayList<Item> ch, ArrayList<Category
            > category) {
        this.view = view;
        mContext = view.getContext();
        setData(ch, category, true);
        initViews();
    }

    /**
     * Replaces the model and, when it has channels, recomputes the time range and program offsets
     * before refreshing the views. isChange is only passed on to toggleFullEpgView after
     * rendering.
     */
    public void setData(List<Item> ch, List<Category> category, final boolean isChange) {


        model = new EPGDataModel(ch, category);
        if (model.getChannelCount() > 0) {
            // This local shadows the currentTime field, which only calculateDate writes.
            final long currentTime = System.currentTimeMillis();
            // EPG times are epoch milliseconds held as decimal strings. A non-numeric value throws
            // NumberFormatException out of setData.
            minValue = Long.parseLong(model.getChannel(0).getEPGStartTime());
            for (int i = 1; i < model.getChannelCount(); i++) {
                long startTime = Long.parseLong(model.getChannel(i).getEPGStartTime());

                if (startTime < minValue)
                    minValue = startTime;
            }
            startDate = new Date(minValue);
            minDiff = (currentTime) - (minValue);
            // MINUTES.convert divides by 60000 and drops the remainder: a minDiff of 150000 ms
            // gives 2 minutes, so DAYS_BACK_MILLIS becomes 120000. A start later than now gives a
            // negative value.
            int backMinutes = (int) java.util.concurrent.TimeUnit.MINUTES.convert(minDiff, TimeUnit.MILLISECONDS);
            DAYS_BACK_MILLIS = backMinutes * 60 * 1000;


            maxValue = Long.parseLong(model.getChannel(0).getEPGEndTime());
            for (int i = 1; i < model.getChannelCount(); i++) {
                long endTime = Long.parseLong(model.getChannel(i).getEPGEndTime());

                if (endTime > maxValue)
                    maxValue = endTime;
            }
            endDate = new Date(maxValue);
            maxDiff = (maxValue) - (currentTime);
            // Same truncation as for the back range, measured from now to the latest end.
            int forwardMinutes = (int) java.util.concurrent.TimeUnit.MINUTES.convert(maxDiff, TimeUnit.MILLISECONDS);
            DAYS_FORWARD_MILLIS = forwardMinutes * 60 * 1000;

            Log.e(TAG, String.valueOf(minValue) + "/" + startDate.getTime() + "| " + String.valueOf(maxValue) + "/" + endDate.getTime());
            // Runs after minValue is known, because each channel's first offset is measured from
            // it.
            calculateProgramsMargins();
        }

        // Skipped during construction, because the progress bar is not looked up until initViews.
        // Later calls hide the spinner and show the guide.
        if (progressBarEpg != null) showProgress(false);
        // The 1000 ms delay is passed to scrollToCurrentTime so the scroll happens after the new
        // widths are laid out.
        updateData(1000, isChange);

    }

    /**
     * Offsets are whole minutes. With minValue at 10:00, a first program starting at 10:30 gets
     * 30. A next program starting at 11:15 after one ending at 11:00 gets 15. The absolute value
     * is taken, so a start 5 minutes before the previous end also gives 5.
     */
    private void calculateProgramsMargins() {
        for (int i = 0; i < model.getChannelCount(); i++) {
            for (int j = 0; j < model.getChannels().get(i).getPrograms().size(); j++) {
                Programs program = model.getChannels().get(i).getPrograms().get(j);
                int offset;
                if (j == 0) {
                    // first program is offset from the earliest EPG start, in minutes
                    offset = (int) (Long.parseLong(program.getStartTime()) - minValue) / 60000;
                } else {
                    Programs prevProgram = model.getChannels().get(i).getPrograms().get(j - 1);

                    offset = (int) Math.abs(Long.parseLong(program.getStartTime()) - Long.parseLong(prevProgram.getEndTime())) / 60000;
                }
                program.setMarginOffSet(offset);
            }
        }
    }

    /**
     * Gives the body list and the hour header the same pixel width so the hour labels line up over
     * the program cells above them.
     */
    private void initWidth() {
        width = computeHorizontalScrollRange();

        ViewGroup.LayoutParams params = recyclerViewEpg.getLayoutParams();
        params.width = width;
        recyclerViewEpg.setLayoutParams(params);
        recyclerViewEpg.invalidate();

        ViewGroup.LayoutParams params1 = recyclerViewEpgTimeList.getLayoutParams();
        params1.width = width;
        recyclerViewEpgTimeList.setLayoutParams(params1);
        recyclerViewEpgTimeList.invalidate();
    }


    /**
     * Looks up every child view, wires the header, body and icon lists to their layout managers
     * and adapters, and attaches the click and scroll listeners. It must run before anything that
     * touches these fields.
     */
    private void initViews() {
        isTablet = view.getContext().getResources().getBoolean(R.bool.is_tablet);
        tabHeader = (TextView) view.findViewById(R.id.program_guide_tv);
        toggleIndicatorImg = (ImageView) view.findViewById(R.id.toggle_img);
        toggleIndicatorImg.setOnClickListener(this);
        progressBarEpg = (ProgressBar) view.findViewById(R.id.epg_progress);
        progressBarNow = (ProgressBar) view.findViewById(R.id.progress_now);

        recyclerViewEpgTimeList = (RecyclerView) view.findViewById(R.id.horizontal_header_rv);
        recyclerViewEpg = (RecyclerView) view.findViewById(R.id.body_rv);
        recyclerViewEpgChannelIcons = (RecyclerView) view.findViewById(R.id.vertical_header_rv);
        epgContainer = (RelativeLayout) view.findViewById(R.id.epg_container);

        // headers
        horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        timeListAdapter = new EPGTimeAdapter(timeList);
        recyclerViewEpgTimeList.setLayoutManager(horizontalLayoutManager);
        recyclerViewEpgTimeList.setAdapter(timeListAdapter);


        //body
        bodyEpgAdapter = new EPGAdapter(new ArrayList<Item>(), this);
        bodyLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        recyclerViewEpg.setLayoutManager(bodyLayoutManager);
        recyclerViewEpg.setAdapter(bodyEpgAdapter);
        // The body's size does not depend on its contents; its width is set explicitly in
        // initWidth.
        recyclerViewEpg.setHasFixedSize(true);

        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontal_scroll);
        nowItem = view.findViewById(R.id.now_tag);
        nestedNowItem = nowItem.findViewById(R.id.nested_now_item);
        mNoChannelAvailable = (TextView) view.findViewById(R.id.ch_no_item);
        // Fills the Now item's date label before it becomes clickable.
        setCurrentDateInNow();

        nowItem.setOnClickListener(this);

        // Built from the model as it stands now; later setData calls reach this adapter through
        // updateData.
        channelIconsAdpater = new ChannelIconsAdapter(model.getChannels(), false, this, isTablet);
        // The custom manager is the one updateChannelIndex calls smoothScrollToPosition on.
        iconsHorizontalLayoutManager = new LinearLayoutManagerWithSmoothScroller(mContext);
        recyclerViewEpgChannelIcons.setLayoutManager(iconsHorizontalLayoutManager);
        recyclerViewEpgChannelIcons.setAdapter(channelIconsAdpater);
        // The same listener instance goes on both lists and tells them apart by reference.
        recyclerViewEpgChannelIcons.addOnScrollListener(scrollListener);
        recyclerViewEpg.addOnScrollListener(scrollListener);

    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Multiplies the header entry count by EPGTimeAdapter.minsWidth in dp, then converts to
     * pixels. For example, 48 header entries give 48 * minsWidth dp before conversion.
     */
    private int computeHorizontalScrollRange() {
        int range = 0;
        if (recyclerViewEpgTimeList != null) {
            range += recyclerViewEpgTimeList.getAdapter().getItemCount() * EPGTimeAdapter.minsWidth;
        }

        return Utility.convertDpToPixel(mContext, range);
    }

    @Override
    public void onEpgProgramClick(Programs program, View view, int parentPos, int childPos) {
        if (epgProgramClickListener != null)
            epgProgramClickListener.onEpgProgramClick(program, view, parentPos, childPos);
    }

    /**
     * INVISIBLE rather than GONE keeps both views' layout space while swapping them.
     */
    public void showProgress(boolean show) {
        if (progressBarEpg != null && epgContainer != null) {
            progressBarEpg.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            epgContainer.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }


    }

    /**
     * calculateDate runs first so timeList and currentTime are fresh before the adapters and the
     * scroll use them. The width is reset before scrolling so the scroll view has its full range.
     */
    private void updateData(int delay, final boolean isChange) {

        calculateDate(startDate, endDate);
        if (channelIconsAdpater != null && bodyEpgAdapter != null && timeListAdapter != null) {
            if (model != null && model.getChannels() != null) {
                channelIconsAdpater.updateData(model.getChannels());
                bodyEpgAdapter.updateData(model.getChannels());
                timeListAdapter.setData(timeList);
                recalculateWidth();
                scrollToCurrentTime(delay);
                setCurrentDateInNow();
            }
        }

        // renderCompleteListener is used without a null check, so it must be set before this runs.
        // For the constructors' call, that means within 700 ms of construction. When the guide is
        // in full screen, toggleFullEpgView then inverts isFullEpg and notifies the toggle
        // listener.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                renderCompleteListener.onEPGRenderComplete();
                if (isFullEpg) {
                    toggleFullEpgView(isChange);
                }
            }
        }, 700);
    }

    /**
     * Marks the channel at index as playing, optionally smooth-scrolls the icon column to it, and
     * refreshes the icons. The shared scroll listener carries that scroll over to the body. Any
     * exception is printed and swallowed.
     */
    public void updateChannelIndex(int index, boolean smoothScroll) {

        try {
            setPlayingChannel(index);
            if (channelIconsAdpater != null && model != null && model.getChannelCount() > 0) {
                if (recyclerViewEpgChannelIcons != null && smoothScroll) {
                    iconsHorizontalLayoutManager.smoothScrollToPosition(recyclerViewEpgChannelIcons, new RecyclerView.State(), index);
                }
                channelIconsAdpater.updateData(model.getChannels());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After the delay, scrolls to pixels(currentTime - minValue) + pixels(current minute + 30) -
     * screenWidth / 2. Example: minValue 08:00, currentTime 10:00 and a clock reading 10:20 put
     * 10:50 at the screen centre.
     */
    private void scrollToCurrentTime(int delay) {

        if (horizontalLayoutManager != null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        //Calculate center of screen and subtract from current time
                        int screenWidth = Utility.getScreenWidth(horizontalScrollView.getContext());
                        int position = Utility.convertMiliToPixel(horizontalScrollView.getContext(), currentTime - minValue);
                        int min = Calendar.getInstance().get(Calendar.MINUTE) + 30;
                        int minWidth = Utility.convertMinsToPixel(horizontalScrollView.getContext(), min);
                        position += minWidth;
                        position -= screenWidth / 2;
                        horizontalScrollView.smoothScrollTo(position, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, delay);
    }

    /**
     * Pixel width last applied to the body and header by initWidth.
     */
    private int width;

    private void recalculateWidth() {
        initWidth();
    }

    /**
     * Adds one HeaderTime per hour from start up to, but not including, end. Start 08:00 and end
     * 11:00 give 08:00, 09:00 and 10:00. Labels show only the hour, so a start of 08:15 labels
     * "08:00" while the instants stay at :15. A null date leaves the list empty.
     */
    private void calculateDate(Date start, Date end) {
        timeList.clear();


        if (end != null && start != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(start);
            while (calendar.getTime().before(end)) {
                HeaderTime headerTime = new HeaderTime();
                headerTime.setTime(dateFormat.format(calendar.getTime()).replace("a.m.", "AM").replace("p.m.", "PM") + ":00");
                // When several entries match, the last one wins for currentTime and
                // currentTimeIndex.
                if (isCurrent(calendar)) {
                    headerTime.setCurrent(true);
                    currentTime = calendar.getTimeInMillis();
                    currentTimeIndex = timeList.size();
                } else
                    headerTime.setCurrent(false);
                timeList.add(headerTime);
                calendar.add(Calendar.HOUR, 1);
            }
        }
    }

    /**
     * Compares only hour of day and day of week, so the same hour exactly seven days apart also
     * counts as current.
     */
    private boolean isCurrent(Calendar calendar) {
        Calendar current = Calendar.getInstance();
        int hour = current.get(Calendar.HOUR_OF_DAY);

        int hourCalendar = calendar.get(Calendar.HOUR_OF_DAY);

        int dayCurrent = current.get(Calendar.DAY_OF_WEEK);
        int dayCalendar = calendar.get(Calendar.DAY_OF_WEEK);

        return (hour == hourCalendar && dayCurrent == dayCalendar);
    }

    public void toggleScreenOrientation(boolean isLandScape) {
    }


    /**
     * Only the channel at index is flagged as playing. An index outside the list clears every
     * flag.
     */
    private void setPlayingChannel(int index) {
        if (model != null && model.getChannels() != null && model.getChannels().size() > 0) {
            for (int i = 0; i < model.getChannels().size(); i++) {
                if (i == index) model.getChannels().get(i).setPlaying(true);
                else model.getChannels().get(i).setPlaying(false);
            }
        }
    }

    /**
     * Forwarded from the icons adapter to the screen's listener, if one is set.
     */
    @Override
    public void onChannelSelection(int position) {
        if (channelSelectionListener != null) {
            channelSelectionListener.onChannelSelection(position);
        }
    }

    public void setChannelSelectionListener(OnEPGChannelSelectionListener listener) {
        this.channelSelectionListener = listener;
    }

    public void setEpgProgramClickListener(EpgProgramClickListener listener) {
        this.epgProgramClickListener = listener;
    }

    /////////////////////////////////////////////////////////////////////////////
    // Multiple recyclerviews sync //
    /////////////////////////////////////////////////////////////////////////////
    private int lastYScrollPosition = 0;
    /**
     * Load-more fires once the last visible icon is within 5 positions of the end.
     */
    private int visibleThreshold = 5;
    private int totalItemCount, lastVisibleItem;
    /**
     * Removing itself before scrollBy keeps the mirrored scroll from calling back into this
     * listener and bouncing between the two lists.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView == recyclerViewEpg) {
                recyclerViewEpgChannelIcons.removeOnScrollListener(this);
                recyclerViewEpgChannelIcons.scrollBy(0, dy);
                recyclerViewEpgChannelIcons.addOnScrollListener(this);

            } else if (recyclerView == recyclerViewEpgChannelIcons) {
                recyclerViewEpg.removeOnScrollListener(this);
                recyclerViewEpg.scrollBy(0, dy);
                recyclerViewEpg.addOnScrollListener(this);
            }

            //For Auto Load More data While we reach bottom
            if (recyclerView == recyclerViewEpg || recyclerView == recyclerViewEpgChannelIcons) {

                // Counts come from the icon manager whichever list scrolled, since both adapters
                // are fed the same channel list.
                totalItemCount = iconsHorizontalLayoutManager.getItemCount();

                lastVisibleItem = iconsHorizontalLayoutManager.findLastVisibleItemPosition();

                // Example: with 20 channels and the last visible at position 15, 20 <= 15 + 5, so
                // a request is sent.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    Log.e("LoadMore", "Page" + epgPageNumber);
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMoreEvent();
                    }

                    isLoading = true;
                }

            }
        }
    };

    private int epgPageNumber = 0;
    /**
     * Created at field initialisation, so it posts to the constructing thread's Looper; it
     * debounces the Now refresh.
     */
    private Handler reRenderHandler = new Handler();
    Runnable updateDataRunnable = new Runnable() {
        @Override
        public void run() {
            CalculationsTask calculationsTask = new CalculationsTask();
            calculationsTask.execute();
        }
    };
    Runnable rerender_runnable = new Runnable() {
        @Override
        public void run() {
            rerenderTimeAdapter();
        }
    };

    /**
     * Any value other than VISIBLE, INVISIBLE included, hides the message with GONE.
     */
    public void setNoChannelVisibility(int visibility) {
        if (visibility != View.VISIBLE) mNoChannelAvailable.setVisibility(View.GONE);
        else mNoChannelAvailable.setVisibility(View.VISIBLE);

    }

    /**
     * The arrow toggles full screen. The Now item starts a delayed refresh of the time data.
     */
    @Override
    public void onClick(View v) {

        if (v == toggleIndicatorImg) {
            toggleFullEpgView(true);
        } else if (v == nowItem) {
            // The spinner, the removed click listener and the grey state stay until
            // rerenderTimeAdapter's 300 ms follow-up undoes them. Removing pending callbacks first
            // keeps at most one refresh queued.
            if (progressBarNow != null && !progressBarNow.isShown())
                progressBarNow.setVisibility(View.VISIBLE);
            nowItem.setOnClickListener(null);
            Utility.setGrayScale(nestedNowItem, true);
            reRenderHandler.removeCallbacks(rerender_runnable);
            reRenderHandler.postDelayed(rerender_runnable, 1 * 1000);

        }
    }

    /**
     * Flips the mode only when a toggle listener exists; without one, the state and the arrow
     * rotation stay unchanged.
     */
    private void toggleFullEpgView(final boolean isChange) {
        if (toggleEpgScreenListener != null) {
            isFullEpg = !isFullEpg;
            if (isFullEpg) toggleIndicatorImg.setRotation(180);
            else toggleIndicatorImg.setRotation(0);
            toggleEpgScreenListener.onToggleEpgScreen(isChange);
        }

    }

    public void setToggleEpgScreenListener(ToggleEpgScreenListener listener) {
        this.toggleEpgScreenListener = listener;
    }

    /**
     * Notifies both adapters of an insertion at the last channel position.
     */
    public void notifyItemInserted(int subscribedChannelPosition) {
        bodyEpgAdapter.notifyItemInserted(model.getChannels().size() - 1);
        channelIconsAdpater.notifyItemInserted(model.getChannels().size() - 1);
    }

    /**
     * Rebuilds the hour list and refreshes the header and body. Unlike rerenderTimeAdapter, it
     * keeps no scroll state and does not scroll to the present time.
     */
    public void rerenderTimeTicker() {
        calculateDate(startDate, endDate);
        timeListAdapter.updateData(timeList);
        bodyEpgAdapter.updateData(null);
    }

    public void rerenderTimeAdapter() {

        // keep both lists' scroll positions and detach the sync listener while the time data is rebuilt
        Parcelable state1 = recyclerViewEpgChannelIcons.getLayoutManager().onSaveInstanceState();
        Parcelable state2 = recyclerViewEpg.getLayoutManager().onSaveInstanceState();

        recyclerViewEpgChannelIcons.removeOnScrollListener(scrollListener);
        recyclerViewEpg.removeOnScrollListener(scrollListener);

        calculateDate(startDate, endDate);
        timeListAdapter.updateData(timeList);
        bodyEpgAdapter.updateData(null);

        recyclerViewEpgChannelIcons.getLayoutManager().onRestoreInstanceState(state1);
        recyclerViewEpg.getLayoutManager().onRestoreInstanceState(state2);

        recyclerViewEpgChannelIcons.addOnScrollListener(scrollListener);
        recyclerViewEpg.addOnScrollListener(scrollListener);

        // The horizontal position is not part of the saved states, so the guide is scrolled back
        // to the present time.
        scrollToCurrentTime(100);
        setCurrentDateInNow();
        // After 300 ms, makes the Now item clickable and coloured again and hides its spinner.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                nowItem.setOnClickListener(EPGManager.this);
                Utility.setGrayScale(nestedNowItem, false);
                if (progressBarNow != null)
                    progressBarNow.setVisibility(View.GONE);

            }
        }, 300);
    }


    /**
     * Sets the mode and arrow directly, without notifying the toggle listener as toggleFullEpgView
     * does.
     */
    public void setFullScreenMode(boolean b) {
        isFullEpg = b;
        if (isFullEpg) toggleIndicatorImg.setRotation(180);
        else toggleIndicatorImg.setRotation(0);
    }

    public void setTabText(String name) {
        if (tabHeader != null)
            tabHeader.setText(name);
    }

    public void setNoChannelAvailableText(String text) {
        if (mNoChannelAvailable != null)
            mNoChannelAvailable.setText(text);
    }

    public void setRenderCompleteListener(OnRenderCompleteListener renderCompleteListener) {
        this.renderCompleteListener = renderCompleteListener;
    }

    /**
     * Writes today's date as dd/MM/yyyy, in the default time zone, into the Now item's date label.
     */
    private void setCurrentDateInNow() {
        if (nowItem != null) {
            Date currentDate = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            TextView dateTV = (TextView) nowItem.findViewById(R.id.date_tv);
            dateTV.setText(dateFormat.format(currentDate));
        }
    }

    /**
     * Passes the position pair to the body adapter once it exists; before initViews the call does
     * nothing.
     */
    public void updateEpgChildAdapter(int channelPosition, int childProgramPosition) {
        if (bodyEpgAdapter != null)
            bodyEpgAdapter.updateEpgChildAdapter(channelPosition, childProgramPosition);
    }

    public class CalculationsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

    }


}
