package normelix.tv2u.com.karaoke2u.activities;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdapterVertical;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.adapters.SubTitlesAdapter;
import normelix.tv2u.com.karaoke2u.cache.CacheManager;
import normelix.tv2u.com.karaoke2u.cache.SQLiteDB;
import normelix.tv2u.com.karaoke2u.chrome_cast.ChromeCastManager;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.SpacesItemDecoration;
import normelix.tv2u.com.karaoke2u.custom.VerticalSpaceItemDecorator;
import normelix.tv2u.com.karaoke2u.fragments.PlayerSeriesEpisodeFragment;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.interfaces.ChromeCastSessionListener;
import normelix.tv2u.com.karaoke2u.interfaces.ClickChannelFullPlayerListener;
import normelix.tv2u.com.karaoke2u.interfaces.DateChangeEpgListener;
import normelix.tv2u.com.karaoke2u.interfaces.EPG.EpgProgramClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.LoadMore;
import normelix.tv2u.com.karaoke2u.interfaces.OnEPGChannelSelectionListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnRenderCompleteListener;
import normelix.tv2u.com.karaoke2u.interfaces.OverlayClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.SelectProgramListener;
import normelix.tv2u.com.karaoke2u.interfaces.ShowLoadMoreIndicator;
import normelix.tv2u.com.karaoke2u.interfaces.ToggleEpgScreenListener;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.series_detail.Seasons;
import normelix.tv2u.com.karaoke2u.models.sub_titles.SubTitles;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.EpgSingleton;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PlayerLandscapeActivity extends FragmentActivity implements PlaybackControlView.VisibilityListener,
        Player.EventListener, OverlayClickListener, View.OnClickListener, PlayerLiveAdpater.OnLiveChannelsClickListener,
        PlayerLiveAdapterVertical.OnSectionClickListener, DateChangeEpgListener, LoadMore, ClickChannelFullPlayerListener,
        OnEPGChannelSelectionListener, ToggleEpgScreenListener, SelectProgramListener, ShowLoadMoreIndicator,
        OnRenderCompleteListener, EpgProgramClickListener, ChromeCastSessionListener {
    public AppConfiguration appConfiguration;
    SharedPreferences shared;                                            //SharedPreferences object
    private CacheManager cacheManager;
    ToggleButton toggleSubTitles;
    private SimpleExoPlayerView simpleExoPlayerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    List<Seasons> seasonList;
    private SQLiteDB sqLiteDB;

    public ChromeCastManager chromeCastManager;    //ChromeCastManager object
    private RecyclerView liveRecycleview, catchUpRecycleView, subTitleRecycleView;
    public Bundle savedInstanceState;
    Context mContext;
    private boolean isTablet, isEnded;
    private Gps gps;
    private boolean isPause, isShowCatchUp;
    List<Category> categoriesList;
    String pg, releaseYear, genre, vodPosterImage, fileName, backupStreamUrl, filePlayerPath, channelNo, catchUpItemId;
    private TextView nowTv, dateTv, seriesDetailHeading, epgDateTimeTv, programGuideTv;
    private Button cancelButton;
    private Bundle bundle;
    private ImageView cancelEpgIv, previousDateIv, nextDateIv;
    private LinearLayoutManager linearLayoutManagerVertical;
    boolean isSubTitlesChecked = false;
    private RelativeLayout catchUpRl, settingRl, nowRl, epgRl, seasonRl, playerRl;
    private ImageView cancelSubtitleIv, iconCatchUpIv, forwardDateCatchUpIv, backDateCatchUpIv, cancelSeriesIv, cancelCatchUpIv, channelIv;
    private int selectChannel, currentSeriesSeason, currentSeriesEpisode, subTiltePosition, lastPlayedDuration;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private boolean shouldAutoPlay;
    boolean singleChannelWebService = false;
    private List<Item> itemsChannelList;
    public MyConfiguration myConfiguration;
    private CustomLoadingDialog loadingDialog;
    private MediaRouteButton mediaRouteButton;
    private Timeline.Window window;
    private int pageNumber = 1;
    private List<String> selectedChannelItemId;
    ProgressBar progressBarCatchUp;
    Handler handler;
    String type;
    String streamURLType, videoPlayType, itemId;
    private Chronometer mChronometer;
    private long liveChannelPlayingSeconds;
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private View loadMorePb;
    private LinearLayoutManager layoutManagerLiveRecycleview;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();
    int spacing = 10;
    boolean comeFromChannelFilters;
    PlayerLiveAdpater playerLiveAdpater;
    SubTitlesAdapter subTitlesAdapter;
    private List<SubTitles> subTitleList;
    ConnectionBroadReceiver connectionBroadReceiver;

    /**
     * One PlayerSeriesEpisodeFragment per season. Each page gets its season index through the
     * "selected position" argument.
     */
    class MyAdapter extends FragmentPagerAdapter {
        /**
         * This field is never read or written in the adapter.
         */
        private int mCurrentPosition = -1;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PlayerSeriesEpisodeFragment fragment = new PlayerSeriesEpisodeFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("com.ivanx.position.selected.extra", position);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            // This assumes seasonList is not null. It is only filled from the intent extras.
            return seasonList.size();
        }
    }

    /**
     * Restarts playback when the network comes back and saves the position when it is lost.
     */
    public class ConnectionBroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // The player is re-initialised only on a change from disconnected to connected, so
                // repeated connectivity broadcasts do not restart playback.
                if (!isInternetConnected) {
                    isInternetConnected = true;
                    initializePlayer();
                }
            } else {
                // The resume position is saved before the connection is marked as lost, so
                // initializePlayer can continue from it when the network returns.
                updateResumePosition();
                isInternetConnected = false;
            }
        }
    }

    /**
     * Set Values in this Method
     */
    public void setValues() {
        mediaDataSourceFactory = buildDataSourceFactory(true);
        shouldAutoPlay = true;
        clearResumePosition();
        window = new Timeline.Window();

        // requestWindowFeature must run before setContentView on the next lines; the platform
        // rejects a window feature requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays for as long as this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_player_landscape);
        // The cast manager gets this activity and the saved state before anything else uses it;
        // the casting setup further down depends on this context.
        chromeCastManager.setContext(this, PlayerLandscapeActivity.this, savedInstanceState);
        mContext = this;
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        isEnded = false;
        isPause = false;
        gps = Gps.getInstance(PlayerLandscapeActivity.this);
        gps.getLocation();


        shared = PreferenceManager.getDefaultSharedPreferences(mContext);     //PreferenceManger initialization
        sqLiteDB = new SQLiteDB(PlayerLandscapeActivity.this);
        cacheManager = new CacheManager(PlayerLandscapeActivity.this);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        loadingDialog = new CustomLoadingDialog(PlayerLandscapeActivity.this);
        // Gson returns null for a null string, so if no "MyObject" preference was ever saved,
        // appConfiguration is null and the translation lookups below throw.
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        myConfiguration = new MyConfiguration(PlayerLandscapeActivity.this, PlayerLandscapeActivity.this);
        toggleSubTitles = findViewById(R.id.sub_titles_toggle);
        // Any radio playback is stopped before this player starts, so two audio sources do not
        // play at once.
        stopRadio();
        connectionBroadReceiver = new ConnectionBroadReceiver();
        // The receiver is registered for connectivity changes here; it has to be unregistered when
        // the activity is torn down, or the registration leaks.
        this.registerReceiver(connectionBroadReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        toggleSubTitles.setChecked(true);
        toggleSubTitles.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isSubTitlesChecked works as a guard: while it is true, toggle changes leave the
                // subtitle list and position alone.
                if (!isSubTitlesChecked) {
                    if (!isChecked) {
                        if (subTitleList != null && subTitleList.size() > 0) {
                            for (int i = 0; i < subTitleList.size(); i++) {
                                subTitleList.get(i).setSelected(false);
                            }
                            if (subTitlesAdapter != null) {
                                subTitlesAdapter.updateList(subTitleList);
                            }
                        }
                        // A position of 0 means no subtitle track is selected; the selected
                        // positions start at 1.
                        subTiltePosition = 0;
                    } else {
                        if (subTitleList != null && subTitleList.size() > 0) {
                            for (int i = 0; i < subTitleList.size(); i++) {
                                if (i == 0) {
                                    // Turning the toggle on always picks the first track, so
                                    // subTiltePosition becomes 1 (index 0 plus 1), not the track
                                    // that was chosen before.
                                    subTitleList.get(i).setSelected(true);
                                    subTiltePosition = i + 1;
                                } else {
                                    subTitleList.get(i).setSelected(false);
                                }
                            }
                            if (subTitlesAdapter != null) {
                                subTitlesAdapter.updateList(subTitleList);
                            }
                        }
                    }
                }
            }
        });

        simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        seasonRl = (RelativeLayout) findViewById(R.id.season_rl);
        playerRl = (RelativeLayout) findViewById(R.id.player_rl);
        catchUpRl = (RelativeLayout) findViewById(R.id.catch_up_rl);
        epgRl = (RelativeLayout) findViewById(R.id.epg_rl);
        // The EPG panel is INVISIBLE rather than GONE, so it keeps its layout space while hidden.
        epgRl.setVisibility(View.INVISIBLE);
        settingRl = (RelativeLayout) findViewById(R.id.setting_rl);
        nowRl = (RelativeLayout) findViewById(R.id.now_rl);
        cancelSubtitleIv = (ImageView) findViewById(R.id.cancel_subtitle_iv);
        cancelEpgIv = (ImageView) findViewById(R.id.cancel_epg_iv);
        epgDateTimeTv = (TextView) findViewById(R.id.day_time_tv);
        seriesDetailHeading = (TextView) findViewById(R.id.series_detail_heading);
        previousDateIv = (ImageView) findViewById(R.id.previous_date_iv);
        nextDateIv = (ImageView) findViewById(R.id.next_date_iv);
        cancelSeriesIv = (ImageView) findViewById(R.id.cancel_series_iv);
        cancelCatchUpIv = (ImageView) findViewById(R.id.cancel_catch_up_iv);
        channelIv = (ImageView) findViewById(R.id.channel_iv);
        iconCatchUpIv = (ImageView) findViewById(R.id.icon_catch_up_iv);
        forwardDateCatchUpIv = (ImageView) findViewById(R.id.forward_date_catch_up_iv);
        backDateCatchUpIv = (ImageView) findViewById(R.id.back_date_catch_up_iv);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        liveRecycleview = (RecyclerView) findViewById(R.id.live_recycleview);
        catchUpRecycleView = (RecyclerView) findViewById(R.id.catch_up_recycle_view);
        subTitleRecycleView = (RecyclerView) findViewById(R.id.sub_titles_recycleview);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        dateTv = (TextView) findViewById(R.id.date_tv);
        mediaRouteButton = (MediaRouteButton) findViewById(R.id.media_route_button);
        progressBarCatchUp = (ProgressBar) findViewById(R.id.progress_bar_catch_up);
        loadMorePb = findViewById(R.id.load_more_pb);
        loadMorePb.setVisibility(View.GONE);
        nowTv = (TextView) findViewById(R.id.now_tv);
        programGuideTv = (TextView) findViewById(R.id.program_guide_tv);
        nowTv.setText(appConfiguration.getData().getTranslations().getNow_text());
        programGuideTv.setText(appConfiguration.getData().getTranslations().getProgram_guide());
        // Without extras, videoPlayType stays null and the equalsIgnoreCase call that picks the
        // play mode further down throws.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            fileName = bundle.getString("com.ivanx.file.name.extra");
            itemId = bundle.getString("com.ivanx.play.item.id.extra");
            type = bundle.getString("com.ivanx.play.type.extra");
            videoPlayType = bundle.getString("com.ivanx.play.property.extra");
            liveList = new ArrayList<>();
            isShowCatchUp = bundle.getBoolean("com.ivanx.show.extra");
            selectChannel = bundle.getInt("com.ivanx.current.live.extra");
            comeFromChannelFilters = bundle.getBoolean("com.ivanx.come.from.where.extra", false);
            seasonList = (List<Seasons>) bundle.getSerializable("com.ivanx.total.season.extra");
            currentSeriesEpisode = bundle.getInt("com.ivanx.current.series.episode.extra");
            currentSeriesSeason = bundle.getInt("com.ivanx.current.series.extra");
            pg = bundle.getString("com.ivanx.pg.property.extra");
            releaseYear = bundle.getString("com.ivanx.year.property.extra");
            genre = bundle.getString("com.ivanx.show.genre");
            vodPosterImage = bundle.getString("VOD_POSTER_IMAGE");
            lastPlayedDuration = bundle.getInt("com.ivanx.last.play.extra");
            // For series and movies, only a "program" type takes its stream path from the extras.
            // Other types get the fixed marker "MoviesAndSeries", and the real path is fetched
            // later through getDrmPath.
            if (videoPlayType.equalsIgnoreCase("Series") || videoPlayType.equalsIgnoreCase("movie")) {
                if (type.equalsIgnoreCase("program")) {
                    filePlayerPath = bundle.getString("com.ivanx.file.player.path.extra");
                } else {
                    filePlayerPath = "MoviesAndSeries";
                }
            } else {
                filePlayerPath = bundle.getString("com.ivanx.file.player.path.extra");
            }
        }
        // The session manager is assigned before setupCasting and initChromeCast, because both of
        // those use it.
        chromeCastManager.mSessionManager = CastContext.getSharedInstance(this).getSessionManager();
        chromeCastManager.setupCasting(mediaRouteButton);
        chromeCastManager.initChromeCast(mediaRouteButton);
        liveRecycleview.setHasFixedSize(true);
        layoutManagerLiveRecycleview = new LinearLayoutManager(PlayerLandscapeActivity.this, RecyclerView.HORIZONTAL, false);
        liveRecycleview.setLayoutManager(layoutManagerLiveRecycleview);
        // The live adapter starts with an empty list; getAvailableChannel fills it later in live
        // mode. selectChannel marks which channel is highlighted.
        playerLiveAdpater = new PlayerLiveAdpater(mContext, liveList, selectChannel, false, "");
        liveRecycleview.setAdapter(playerLiveAdpater);
        liveRecycleview.addItemDecoration(new SpacesItemDecoration(spacing));
        // This scrolls to the selected channel while the list may still be empty, so the scroll
        // only takes effect once items arrive.
        layoutManagerLiveRecycleview.scrollToPositionWithOffset(selectChannel, 0);
        playerLiveAdpater.setLiveChannelClickListener(PlayerLandscapeActivity.this);
        catchUpRecycleView.setHasFixedSize(true);
        linearLayoutManagerVertical = new LinearLayoutManager(PlayerLandscapeActivity.this, RecyclerView.VERTICAL, false);
        catchUpRecycleView.setLayoutManager(linearLayoutManagerVertical);
        catchUpRecycleView.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        subTitleRecycleView.setHasFixedSize(true);
        // This local shadows the linearLayoutManagerVertical field, so the subtitle list gets its
        // own layout manager and the field keeps the catch-up one. A RecyclerView cannot share a
        // layout manager with another list.
        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(PlayerLandscapeActivity.this, RecyclerView.VERTICAL, false);
        subTitleRecycleView.setLayoutManager(linearLayoutManagerVertical);
        subTitleRecycleView.addItemDecoration(new VerticalSpaceItemDecorator((int) getResources().getDimension(R.dimen.margin_5)));

        simpleExoPlayerView.setControllerVisibilityListener(PlayerLandscapeActivity.this);
        simpleExoPlayerView.setOverlayClickListener(PlayerLandscapeActivity.this);
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setIsTablet(isTablet);
        simpleExoPlayerView.setChannelFullPlayerListener(this);
        simpleExoPlayerView.fullScreenMode(true);
        // Each play mode (Series, Live, anything else) decides which player controls are shown.
        // The comparisons ignore case.
        if (videoPlayType.equalsIgnoreCase("Series")) {
            simpleExoPlayerView.hideCatchUpButton();
            simpleExoPlayerView.isPlayingLive(false);
            simpleExoPlayerView.hideChannelsButton();
            simpleExoPlayerView.hideEpgButton();
            simpleExoPlayerView.isShowNextPrevious(true);
            simpleExoPlayerView.showHidePinButton(false);
            handler = new Handler();
            if (fileName != null) {
                if (isTablet)
                    simpleExoPlayerView.setTitleOfVideo(fileName + "   " + pg + " | " + releaseYear + " |  " + appConfiguration.getData().getTranslations().getSeason_text() + " " + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));
                else
                    simpleExoPlayerView.setTitleOfVideoMobile(fileName, pg + " | " + releaseYear + " |  " + appConfiguration.getData().getTranslations().getSeason_text() + " " + (currentSeriesSeason + 1) + " - " + appConfiguration.getData().getTranslations().getEpisode_text() + " " + (currentSeriesEpisode + 1));
                seriesDetailHeading.setText(fileName);
            }
            if (seasonList != null && seasonList.size() > 0) {
                for (int i = 0; i < seasonList.size(); i++) {
                    // There is one tab per season, labelled from 1 upward. MyAdapter.getCount also
                    // uses seasonList.size(), so tabs and pages stay equal in number.
                    tabLayout.addTab(tabLayout.newTab().setText(appConfiguration.getData().getTranslations().getSeason_text().toUpperCase() + " " + String.valueOf(i + 1)));
                }
            }
            tabLayout.setSelectedTabIndicatorHeight(0);
            // MyAdapter calls seasonList.size() without a null check, so a series opened without a
            // season list fails once the pager asks for its page count.
            MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            // Page swipes move the tab indicator, and the listener below moves the pager when a
            // tab is tapped. Together they keep the tabs and the pages in step.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else if (videoPlayType.equalsIgnoreCase("Live")) {
            if (bundle != null) {
                backupStreamUrl = bundle.getString("com.ivanx.file.backup.player.path.extra");
                channelNo = bundle.getString("com.ivanx.play.channel_id.extra");
            }
            // The channel being played is remembered as the catch-up target.
            catchUpItemId = itemId;
            if (isShowCatchUp) {
                simpleExoPlayerView.showCatchUpButton();
            } else {
                simpleExoPlayerView.hideCatchUpButton();
            }
            simpleExoPlayerView.hideGalleryButton();
            simpleExoPlayerView.hideSettingButton();
            simpleExoPlayerView.isPlayingLive(true);
            simpleExoPlayerView.showHideChromeCastButton(true);
            simpleExoPlayerView.showEpgButton();
            getAvailableChannel();
            simpleExoPlayerView.isShowNextPrevious(true);
            if (fileName != null) {
                simpleExoPlayerView.playerTitle(fileName, "", channelNo);
            }
            singleChannelWebService = true;
            handler = new Handler();
            selectedChannelItemId = new ArrayList<>();
            itemsChannelList = new ArrayList<>();
            categoriesList = new ArrayList<>();
            // Channels come from the shared EPG cache when it has entries. Otherwise the list
            // stays empty and the lookup below finds nothing.
            if (EpgSingleton.getInstance().getEpg() != null && EpgSingleton.getInstance().getEpg().size() > 0) {
                itemsChannelList.addAll(EpgSingleton.getInstance().getEpg());
            }
            boolean isFound = false;
            int currentChannel = 0;
            // Exactly the entries whose item ID matches itemId are marked as playing; all others
            // are cleared. The ID match ignores case.
            for (Item item : itemsChannelList) {
                if (item.getItemID().equalsIgnoreCase(itemId)) {
                    itemsChannelList.get(currentChannel).setPlaying(true);
                    isFound = true;
                } else {
                    itemsChannelList.get(currentChannel).setPlaying(false);
                }
                currentChannel++;
            }
            // If the channel is not in the cached EPG, its guide is fetched on its own.
            // singleChannelWebService stays true only while that single-channel request is the
            // source.
            if (!isFound) {
                selectedChannelItemId.add(itemId);
                getSingleChannelEpg();
            } else {
                singleChannelWebService = false;
            }
            // Load-more paging resumes from the page index stored in preferences, starting at page
            // 1.
            pageNumber = shared.getInt(Utility.LOAD_MORE_INDEX, 1);
            getAllFavouriteIds();
        } else {
            simpleExoPlayerView.isShowNextPrevious(false);
            simpleExoPlayerView.hideGalleryButton();
            simpleExoPlayerView.hideCatchUpButton();
            simpleExoPlayerView.hideChannelsButton();
            simpleExoPlayerView.hideEpgButton();
            simpleExoPlayerView.isPlayingLive(false);
            simpleExoPlayerView.showHidePinButton(false);
            if (videoPlayType.equalsIgnoreCase("movie")) {
                if (type.equalsIgnoreCase("program")) {
                    simpleExoPlayerView.setTitleOfVideoMobile(fileName, "");
                } else {
                    if (fileName != null) {
                        if (isTablet)
                            simpleExoPlayerView.setTitleOfVideo(fileName + "   " + pg + " | " + releaseYear + " | " + genre);
                        else
                            simpleExoPlayerView.setTitleOfVideoMobile(fileName, pg + " | " + releaseYear + " | " + genre);
                    }
                }
            }
        }
        // The player is built only once. When a cast session is active, local playback is not
        // started, so the stream does not play both locally and on the cast device.
        if (player == null) {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
            player.addListener(this);
            simpleExoPlayerView.setPlayer(player);
            if (!chromeCastManager.isCasting()) {
                playChannel();
            }
        }
        cancelSeriesIv.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cancelSubtitleIv.setOnClickListener(this);
        cancelCatchUpIv.setOnClickListener(this);
        forwardDateCatchUpIv.setOnClickListener(this);
        backDateCatchUpIv.setOnClickListener(this);
        cancelEpgIv.setOnClickListener(this);
        nowRl.setOnClickListener(this);
        previousDateIv.setOnClickListener(this);
        nextDateIv.setOnClickListener(this);
        simpleExoPlayerView.setOnClickListener(this);
        mChronometer = new Chronometer(PlayerLandscapeActivity.this);
        // Playback starts only when there is a non-empty stream path. Without one, no session
        // start is sent and nothing plays.
        if (filePlayerPath != null && filePlayerPath.length() > 0) {
            sendPlayerSessionStart();
            if (videoPlayType.equalsIgnoreCase("movie") || videoPlayType.equalsIgnoreCase("Series")) {
                if (type.equalsIgnoreCase("program")) {
                    // Program items are played directly as DASH. Other movies and series first go
                    // through getDrmPath, which leads to playback.
                    streamURLType = "Dash";
                    initializePlayer();
                } else {
                    getDrmPath();
                }
            } else {
                // For live streams, the chronometer and the seconds counter are reset to zero at
                // the start of playback, so the time watched can be measured.
                mChronometer.start();
                liveChannelPlayingSeconds = 0;
                initializePlayer();
            }
        }
        showEPGFragment(true);
        if (!isLiveChannel()) {
            // The ABR settings and their seekbar are shown only for live channels.
            simpleExoPlayerView.controller.exoAbrSettings.setVisibility(View.GONE);
            simpleExoPlayerView.controller.exoAbrSettingsSeekbar.setVisibility(View.GONE);
        }
    }
}
