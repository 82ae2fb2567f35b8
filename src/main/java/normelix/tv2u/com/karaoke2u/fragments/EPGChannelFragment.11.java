package normelix.tv2u.com.karaoke2u.fragments;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.squareup.picasso.Picasso;
import java.util.List;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.interfaces.ChannelListener;
import normelix.tv2u.com.karaoke2u.interfaces.ClickChannelFullPlayerListener;
import normelix.tv2u.com.karaoke2u.interfaces.DateChangeEpgListener;
import normelix.tv2u.com.karaoke2u.interfaces.EPG.EpgProgramClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.FilterInterface;
import normelix.tv2u.com.karaoke2u.interfaces.LoadMoreListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnEPGChannelSelectionListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnRenderCompleteListener;
import normelix.tv2u.com.karaoke2u.interfaces.OverlayClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.SelectProgramListener;
import normelix.tv2u.com.karaoke2u.interfaces.ShowLoadMoreIndicator;
import normelix.tv2u.com.karaoke2u.interfaces.ToggleEpgScreenListener;
import normelix.tv2u.com.karaoke2u.interfaces.VisibilityInterface;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class EPGChannelFragment extends Fragment implements
        PlaybackControlView.VisibilityListener,
        ExoPlayer.EventListener,
        View.OnClickListener,
        VisibilityInterface,
        DateChangeEpgListener,
        FilterInterface,
        PlayerLiveAdpater.OnLiveChannelsClickListener,
        PlayerFragment.getCurrentPlayedItem,
        SelectProgramListener,
        ChannelListener,
        OverlayClickListener,
        ClickChannelFullPlayerListener,
        EPGChannelAdapter.OnSectionClickListener,
        OnEPGChannelSelectionListener,
        ToggleEpgScreenListener,
        LoadMoreListener,
        PlayerFragment.orientationClick,
        ShowLoadMoreIndicator,
        OnRenderCompleteListener, EpgProgramClickListener {

    public AppConfiguration appConfiguration;

    private DefaultTrackSelector trackSelector;
    private boolean isTabletFullScreen;
    private PlayerLiveAdpater playerLiveAdpater;
    private SimpleExoPlayer player;
    private boolean isTablet;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;
    private List<AllItem> itemsList;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private RadioButton defaultView;
    private RadioButton[][] trackViews;
    private TrackGroupArray trackGroups;
    private int currentStreamTrack;
    private AlertDialog mMultystreamDialogue;
    private boolean isEnableSetting = false;
    private int itemIndex = 0;
    private boolean animateToCurrent = false;
    private RelativeLayout LiveRl;
    private ImageView programRecordIv;
    private ImageView programBellIv, programDeleteIv;
    private TextView descriptionTitleTv;
    private TextView programTimeTv;
    private TextView programDescrpitionTv;
    private ImageView programIv;
    private ImageView channelIv;
    private ImageView livePlayIv;
    Programs tabletKetchUpProgram;
    Handler ketuhUpHandler;
    ProgressBar liveProgramPb;
    private String itemId;
    private NestedEPGFragment nestedEPGFragment;
    private LinearLayoutManager mLayoutManager;
    private CustomLoadingDialog loadingDialog;
    private Chronometer mChronometer;
    RelativeLayout playerRl;

    /**
     * Moves the live-channel list to the playing channel and highlights it there. The parameter is
     * used as a list position, not a time: it is only the fallback when the playing channel's ID
     * is not found in liveList.
     */
    private void updateLiveChannelsSelection(int broadCastTimeStamp) {
        // Returns before touching mLayoutManager or the adapter until the chronometer has been set
        // up.
        if (mChronometer == null) {
            return;
        }
        if (liveList == null || liveList.size() <= 0) {
            return;
        }

        // Looks up the playing channel (itemsList[itemIndex]) in liveList by case-insensitive item
        // ID. The first match replaces the passed position, so the highlight follows the channel
        // even when the two lists are ordered differently.
        if (itemsList != null && itemsList.size() > itemIndex) {
            AllItem selectedChannelItem = itemsList.get(itemIndex);
            if (selectedChannelItem != null) {
                for (int j = 0; j < liveList.size(); j++) {
                    if (liveList.get(j).getItemID().equalsIgnoreCase(selectedChannelItem.getItemID())) {
                        broadCastTimeStamp = j;
                        break;
                    }
                }
            }
        }
        // Runs with either the matched index or the caller's value unchanged. The caller's value
        // must therefore already be a valid position in liveList.
        mLayoutManager.scrollToPosition(broadCastTimeStamp);
        if (playerLiveAdpater != null) {
            playerLiveAdpater.updateSelectChannelIndex(broadCastTimeStamp);
            playerLiveAdpater.notifyDataSetChanged();
        }
    }

    public int getPlayingChannelIndex() {
        return itemIndex;
    }

    /**
     * Called once the EPG grid has finished drawing. The nested fragment is only told the channel
     * index after it is attached, so the grid scrolls to a channel that exists.
     */
    @Override
    public void onEPGRenderComplete() {
        if (nestedEPGFragment != null && nestedEPGFragment.isAdded()) {
            nestedEPGFragment.updateChannelIndex(itemIndex, animateToCurrent, itemId);
        }
    }

    /**
     * Opens the package screen for a channel, unless payment is restricted, in which case only the
     * restriction dialog is shown. The portrait_only resource picks the phone or the tablet
     * activity.
     */
    private void moveToPackagesScreen(AllItem item, boolean isRecording) {
        MyConfiguration myConfiguration = new MyConfiguration(getContext(), getActivity());
        if (myConfiguration.isPaymentRestrict()) {
            myConfiguration.dialogPaymentRestrict();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("com.ivanx.current.live.extra", item.getItemID());
            bundle.putBoolean("com.ivanx.file.name.extra", isRecording);
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle);
            } else {
                Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle);
            }
        }
    }

    /**
     * Same flow as the AllItem overload, for available-channel items. Both put the same two
     * extras, so the package screens read them alike.
     */
    private void moveToPackagesScreen(normelix.tv2u.com.karaoke2u.models.available_channels.Item item, boolean isRecording) {
        MyConfiguration myConfiguration = new MyConfiguration(getContext(), getActivity());
        if (myConfiguration.isPaymentRestrict()) {
            myConfiguration.dialogPaymentRestrict();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("com.ivanx.current.live.extra", item.getItemID());
            bundle.putBoolean("com.ivanx.file.name.extra", isRecording);
            if (getResources().getBoolean(R.bool.portrait_only)) {
                Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle);
            } else {
                Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle);
            }
        }
    }

    @Override
    public void onEpgProgramClick(Programs program, View v, int programPosition, int channelPosition) {
        if (!program.getProgramID().equalsIgnoreCase("-1")) {
            if (channelPosition > -1) {
                if (liveList != null && liveList.size() > channelPosition) {
                    if (isTablet) {

                        // On a tablet, the catch-up dialog is used when the player area is hidden
                        // or the player is full screen. Otherwise details go into the inline
                        // panel.
                        if ((player != null && playerRl.getVisibility() == View.GONE) || isTabletFullScreen) {
                            showCatchUpDialogHorizontal(liveList.get(channelPosition).getItemID(), liveList.get(channelPosition).getCatchupMode(),
                                    liveList.get(channelPosition).getTitle(), liveList.get(channelPosition).getImageURL(),
                                    channelPosition, programPosition, program);
                        } else {
                            setProgramValue(liveList.get(channelPosition).getItemID(), liveList.get(channelPosition).getImageURL(), liveList.get(channelPosition).getCatchupMode(), program, channelPosition, programPosition);

                        }

                    } else {
                        // Phones pick the dialog layout from the current orientation.
                        int orientation = getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            showCatchUpDialogHorizontal(liveList.get(channelPosition).getItemID(), liveList.get(channelPosition).getCatchupMode(),
                                    liveList.get(channelPosition).getTitle(), liveList.get(channelPosition).getImageURL(),
                                    channelPosition, programPosition, program);
                        } else {
                            showCatchUpDialog(liveList.get(channelPosition).getItemID(), liveList.get(channelPosition).getCatchupMode(),
                                    liveList.get(channelPosition).getTitle(), liveList.get(channelPosition).getImageURL(),
                                    channelPosition, programPosition, program);
                        }
                    }
                }
            }
        }
        setFullScreenLiveChatAdapter();
    }

    /**
     * Fills the inline program panel. Every action icon is hidden first, then only the ones valid
     * for the program's state (current, future or past) and catch-up mode are shown. Without that
     * reset, icons from the previously shown program would stay visible.
     */
    private void setProgramValue(String channelId, String channelImage, String catchUpMode, Programs program, int channelPosition, int programPosition) {

        programDescrpitionTv.setVisibility(View.VISIBLE);
        LiveRl.setVisibility(View.GONE);
        programRecordIv.setVisibility(View.GONE);
        programBellIv.setVisibility(View.GONE);
        programDeleteIv.setVisibility(View.GONE);
        // Kept so the periodic progress update and later actions refer to the program now on
        // screen.
        tabletKetchUpProgram = program;
        descriptionTitleTv.setText(program.getTitle());
        // The start time is an epoch-millisecond string. A non-numeric value throws
        // NumberFormatException here.
        programTimeTv.setText(Utility.getDate(Long.parseLong(program.getStartTime()), "hh:mm a"));
        programDescrpitionTv.setText(program.getDescription());
        livePlayIv.setVisibility(View.GONE);
        Picasso.with(getActivity()).load(channelImage).into(channelIv);
        Picasso.with(getActivity())
                .load(program.getImageURL())
                .placeholder(R.drawable.icon_banner_waiting)
                .error(R.drawable.icon_banner_error)
                .into(programIv);
        if (program.isCurrent()) {
            // A current program on catch-up mode "1" shows the record icon, reflecting its
            // recording state. Any other mode shows only the live row.
            if (catchUpMode.equalsIgnoreCase("1")) {
                LiveRl.setVisibility(View.VISIBLE);
                programRecordIv.setVisibility(View.VISIBLE);
                programBellIv.setVisibility(View.GONE);
                if (program.getIsRecording()) {
                    programRecordIv.setImageResource(R.drawable.record_click);
                } else {
                    programRecordIv.setImageResource(R.drawable.record);
                }
            } else {
                LiveRl.setVisibility(View.VISIBLE);
                programRecordIv.setVisibility(View.GONE);
                programBellIv.setVisibility(View.GONE);
            }
        } else {
            if (program.isFuture()) {
                // A future program always shows the bell. The record icon is shown unless catch-up
                // mode is "0".
                if (catchUpMode.equalsIgnoreCase("0")) {
                    LiveRl.setVisibility(View.GONE);
                    programRecordIv.setVisibility(View.GONE);
                    programBellIv.setVisibility(View.VISIBLE);
                } else {
                    LiveRl.setVisibility(View.GONE);
                    programRecordIv.setVisibility(View.VISIBLE);
                    programBellIv.setVisibility(View.VISIBLE);
                }
                if (program.getIsAlert()) {
                    programBellIv.setImageResource(R.drawable.bell_click);
                } else {
                    programBellIv.setImageResource(R.drawable.bell);
                }
                if (program.getIsAdded()) {
                    programRecordIv.setImageResource(R.drawable.record_click);
                } else {
                    programRecordIv.setImageResource(R.drawable.record);
                }
            } else {
                // For a past program, play is offered on mode "1", or on mode "2" only when the
                // program was recorded. A recorded program also offers delete.
                if (catchUpMode.equalsIgnoreCase("1")) {
                    livePlayIv.setVisibility(View.VISIBLE);
                } else if (catchUpMode.equalsIgnoreCase("2") && program.getIsRecorded()) {
                    livePlayIv.setVisibility(View.VISIBLE);
                }
                LiveRl.setVisibility(View.GONE);
                programRecordIv.setVisibility(View.GONE);
                programBellIv.setVisibility(View.GONE);
                if (program.getIsRecorded()) {
                    programDeleteIv.setVisibility(View.VISIBLE);
                }
            }
        }
        // The live progress bar is only driven while the live row is visible.
        if (LiveRl.getVisibility() == View.VISIBLE) {
            if (ketuhUpHandler == null) {
                ketuhUpHandler = new Handler();
            }
            // Progress is scaled to the bar's max from the start and end times. abs keeps it
            // non-negative.
            int progress = Math.abs(Utility.getProgressValue(Double.parseDouble(program.getStartTime()),
                    Double.parseDouble(program.getEndTime()), liveProgramPb.getMax()));
            liveProgramPb.setProgress(progress);
            // Removing before posting keeps at most one pending update, no matter how often a
            // program is selected. The update fires 60000 ms (one minute) later.
            ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
            ketuhUpHandler.postDelayed(UpdateLiveProgressBar, 60000);
        }

        // Listeners are re-bound on each call so they capture this program and position rather
        // than a previous one.
        programDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgramRecording(true, programDeleteIv, program, channelPosition, programPosition);
                programDeleteIv.setVisibility(View.GONE);
                // On catch-up mode "2", playback depends on the recording, so deleting the
                // recording also hides play.
                if (liveList.get(channelPosition).getCatchupMode().equalsIgnoreCase("2")) {
                    livePlayIv.setVisibility(View.GONE);
                }
            }
        });

        programRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgramRecording(true, programRecordIv, program, channelPosition, programPosition);
            }
        });

        programBellIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChannelAlert(true, programBellIv, program, channelPosition, programPosition);
            }
        });

        livePlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playCatchupProgram(true, program, channelPosition, programPosition, channelId);
                loadingDialog.show();
            }
        });

    }

    /**
     * Builds the stream-quality chooser. There is one radio button for "auto" and one per track of
     * renderer 0. Requires trackGroups and mappedTrackInfo to be set first (displayContextMenu
     * does this).
     */
    public View buildView(Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int selectableItemBackgroundResourceId = a.getResourceId(0, 0);
        // The TypedArray must be recycled once the resource ID is read.
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.track_selection_dialog, null);
        ViewGroup root = (ViewGroup) view.findViewById(R.id.root);

        defaultView = (RadioButton) inflater.inflate(R.layout.stream_quality_layout, root, false);
        defaultView.setBackgroundResource(selectableItemBackgroundResourceId);
        defaultView.setText(appConfiguration.getData().getTranslations().getAuto_text());
        defaultView.setFocusable(true);
        defaultView.setOnClickListener(this);
        // ID -1 is the "auto" value of currentStreamTrack, and the check-mark logic compares
        // button IDs against it.
        defaultView.setId(-1);
        root.addView(inflater.inflate(R.layout.list_divider, root, false));
        // The auto option is only listed when auto is the current selection.
        if (getCurrentStreamTrack() == -1) {
            root.addView(defaultView);
        }
        trackViews = new RadioButton[trackGroups.length][];
        for (int i = 0; i < trackGroups.length; i++) {
            TrackGroup group = trackGroups.get(i);
            trackViews[i] = new RadioButton[group.length];
            for (int j = 0; j < group.length; j++) {
                if (j == 0) {
                    root.addView(inflater.inflate(R.layout.list_divider, root, false));
                }

                RadioButton trackView = (RadioButton) inflater.inflate(R.layout.stream_quality_layout, root, false);
                trackView.setBackgroundResource(selectableItemBackgroundResourceId);
                // Labels show the height as resolution, e.g. "1280x720, ..." becomes "720p".
                trackView.setText(getParseStreamResolution(Utility.buildTrackNameForABR(group.getFormat(j))));
                trackView.setOnClickListener(this);
                // 4 means the format is fully handled by the renderer
                if (mappedTrackInfo.getTrackFormatSupport(0, i, j) == 4) {
                    trackView.setFocusable(true);
                    // Only playable tracks get the (group, track) tag that selection reads.
                    // Unsupported ones are shown disabled.
                    trackView.setTag(Pair.create(i, j));
                    trackView.setOnClickListener(this);
                } else {
                    trackView.setFocusable(false);
                    trackView.setEnabled(false);
                }
                // The ID is the track index within its group, so IDs repeat across groups.
                // Matching by ID can therefore check one button per group.
                trackView.setId(j);
                trackViews[i][j] = trackView;
                root.addView(trackView);
            }
        }
        checkMarkCurrentStreamTrack();
        return view;
    }

    /**
     * Takes the text before the first comma. If it holds "WxH" it returns "Hp", e.g. "640x360"
     * gives "360p"; otherwise that text is returned as is.
     */
    private String getParseStreamResolution(String trackName) {
        String parseStreamTrack = trackName.split(",")[0];
        if (parseStreamTrack.contains("x")) {
            return parseStreamTrack.split("x")[1] + "p";
        }
        return parseStreamTrack;
    }

    /**
     * Shows nothing when no tracks are mapped yet or the setting is disabled. trackGroups is still
     * refreshed in either case.
     */
    public void displayContextMenu() {

        mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        trackGroups = mappedTrackInfo == null ? null : mappedTrackInfo.getTrackGroups(0);

        if (trackGroups == null) {
            return;
        }
        if (!isEnableSetting) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MultipleStreamDialogTheme);
        String title = appConfiguration.getData().getTranslations().getStreaming_text();
        ForegroundColorSpan colorPrimary = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        if (title != null) {
            SpannableStringBuilder str = new SpannableStringBuilder(title);
            str.setSpan(colorPrimary, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(str);
        }
        // show() builds and displays the dialog. The result is kept so it can be dismissed later.
        builder.setView(buildView(builder.getContext()))
                .create();
        mMultystreamDialogue = builder.show();
    }

    /**
     * Checks auto when the current track is -1; otherwise checks the matching track button(s).
     */
    public void checkMarkCurrentStreamTrack() {
        if (defaultView.getId() == (getCurrentStreamTrack())) {
            defaultView.setChecked(true);
            unCheckAllStreamTracks();
        } else {
            checkMarkCurrentStreamTrack(getCurrentStreamTrack());
        }
    }

    public void unCheckAllStreamTracks() {
        for (int i = 0; i < trackGroups.length; ++i) {
            TrackGroup group = trackGroups.get(i);
            for (int j = 0; j < group.length; ++j) {
                trackViews[i][j].setChecked(false);
            }
        }
    }

    /**
     * Clears all track buttons, then checks those whose ID equals id. Auto is only unchecked for a
     * real track ID.
     */
    public void checkMarkCurrentStreamTrack(int id) {
        if (id != -1) {
            defaultView.setChecked(false);
        }
        unCheckAllStreamTracks();
        for (int i = 0; i < trackGroups.length; ++i) {
            TrackGroup group = trackGroups.get(i);
            for (int j = 0; j < group.length; ++j) {
                if (trackViews[i][j].getId() == id) {
                    trackViews[i][j].setChecked(true);
                } else {
                    trackViews[i][j].setChecked(false);
                }
            }
        }
    }

    /**
     * Stores the ID of the first checked track button and stops both loops. If none is checked,
     * currentStreamTrack keeps its value.
     */
    public void markCheckedTrackAsSelected() {
        boolean selected = false;
        for (int i = 0; i < trackGroups.length; ++i) {
            TrackGroup group = trackGroups.get(i);
            for (int j = 0; j < group.length; ++j) {
                RadioButton rb = trackViews[i][j];
                if (rb.isChecked()) {
                    setCurrentStreamTrack(rb.getId());
                    selected = true;
                    break;
                }
            }
            if (selected) {
                break;
            }
        }
    }

    public int getCurrentStreamTrack() {
        return currentStreamTrack;
    }

    public void setCurrentStreamTrack(int currentStreamTrack) {
        this.currentStreamTrack = currentStreamTrack;
    }

    /**
     * Replaces the placeholder content and adds it to the back stack, so Back returns to the
     * previous fragment.
     */
    public void initFragments(Fragment fragment) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.layout_placeholder, fragment);
        transaction.addToBackStack("optional tag");
        transaction.commit();
    }

}
