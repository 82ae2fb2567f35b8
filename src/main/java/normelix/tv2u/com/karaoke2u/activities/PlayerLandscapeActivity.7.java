package normelix.tv2u.com.karaoke2u.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdapterVertical;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.interfaces.ChromeCastSessionListener;
import normelix.tv2u.com.karaoke2u.interfaces.ClickChannelFullPlayerListener;
import normelix.tv2u.com.karaoke2u.interfaces.DateChangeEpgListener;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.EPG.EpgProgramClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.LoadMore;
import normelix.tv2u.com.karaoke2u.interfaces.OnEPGChannelSelectionListener;
import normelix.tv2u.com.karaoke2u.interfaces.OnRenderCompleteListener;
import normelix.tv2u.com.karaoke2u.interfaces.OverlayClickListener;
import normelix.tv2u.com.karaoke2u.interfaces.SelectProgramListener;
import normelix.tv2u.com.karaoke2u.interfaces.ShowLoadMoreIndicator;
import normelix.tv2u.com.karaoke2u.interfaces.ToggleEpgScreenListener;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;
import normelix.tv2u.com.karaoke2u.models.play_recoding.PlayRecordingModel;
import normelix.tv2u.com.karaoke2u.models.player.PlayerResponseModel;
import normelix.tv2u.com.karaoke2u.models.sub_titles.SubTitles;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.player.SimpleExoPlayerView;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class PlayerLandscapeActivity extends FragmentActivity implements PlaybackControlView.VisibilityListener,
        Player.EventListener, OverlayClickListener, View.OnClickListener, PlayerLiveAdpater.OnLiveChannelsClickListener,
        PlayerLiveAdapterVertical.OnSectionClickListener, DateChangeEpgListener, LoadMore,
        ClickChannelFullPlayerListener, OnEPGChannelSelectionListener, ToggleEpgScreenListener, SelectProgramListener,
        ShowLoadMoreIndicator, OnRenderCompleteListener, EpgProgramClickListener, ChromeCastSessionListener {

    private Call<PlayerResponseModel> playerStartSessionModelCall;
    private Call<PlayerResponseModel> playerEndSessionModelCall;
    private List<SubTitles> subTitleList;
    private SimpleExoPlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;
    private Gps gps;
    String type;
    String itemId;
    private TrackGroupArray trackGroups;
    private DefaultTrackSelector trackSelector;
    boolean isFirsttimeSubTitles = false;
    private int caseSubTitlePosition;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList = new ArrayList<>();
    public AppConfiguration appConfiguration;
    Context mContext;
    private CustomLoadingDialog loadingDialog;
    private int subTiltePosition;
    private boolean isPause;
    private Bundle bundle;
    private PlayerResponseModel playerStartSessionModel;

    public void showCatchUpDialog(final String channelID, String catchupModel, String channelName,
                                  String logUrl, final int channelPosition, final int programPosition,
                                  Programs program) {
        final Dialog dialog = new Dialog(PlayerLandscapeActivity.this);
        final RelativeLayout dialogLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_epg_status_horizental, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(dialogLayout);
        // Touching outside does not close the dialog. It closes only through the cancel icon or
        // the play button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.8f);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // The dialog takes 90% of the screen width. For example, 1920 px gives 1728 px. The height
        // wraps its content.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels*0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        ImageView cancelIv = (ImageView) dialogLayout.findViewById(R.id.cancel_iv);
        RoundedImageView epgImage = (RoundedImageView) dialogLayout.findViewById(R.id.iv_poster);
        TextView txtTitle = (TextView) dialogLayout.findViewById(R.id.tv_title);
        TextView txtDescription = (TextView) dialogLayout.findViewById(R.id.description);
        TextView playTime = (TextView) dialogLayout.findViewById(R.id.play_time_value);
        TextView playTimeType = (TextView) dialogLayout.findViewById(R.id.time_type_tv);
        TextView cast = (TextView) dialogLayout.findViewById(R.id.cast_value);
        TextView channel = (TextView) dialogLayout.findViewById(R.id.channel_value);
        final ImageView recordedIv = (ImageView) dialogLayout.findViewById(R.id.iv_recorded);
        final ImageView alarmIv = (ImageView) dialogLayout.findViewById(R.id.iv_alarm);
        final ImageView deleteRecordedIv = (ImageView) dialogLayout.findViewById(R.id.iv_delete);
        ImageView liveIv = (ImageView) dialogLayout.findViewById(R.id.live_iv);
        ImageView channelLogo = (ImageView) dialogLayout.findViewById(R.id.iv_channel_logo);
        final ImageView playButton = (ImageView) dialogLayout.findViewById(R.id.play_iv);
        TextView actors = (TextView) dialogLayout.findViewById(R.id.cast_title);
        TextView playtimeTitle = (TextView) dialogLayout.findViewById(R.id.play_time_title);
        TextView channelText = (TextView) dialogLayout.findViewById(R.id.channel_title);

        // Section headings come from the app configuration translations, so appConfiguration must
        // be loaded before this dialog is opened.
        actors.setText(appConfiguration.getData().getTranslations().getCast_crew_heading());
        playtimeTitle.setText(appConfiguration.getData().getTranslations().getPlay_time());
        channelText.setText(appConfiguration.getData().getTranslations().getChannel_text());

        // The play button starts hidden and is shown only for past programs that can be replayed.
        playButton.setVisibility(View.GONE);
        txtTitle.setText(program.getTitle());
        txtDescription.setText(program.getDescription());
        cast.setText(program.getActors());
        // A null channel name leaves the channel field as set in the layout.
        if (channelName!=null)
            channel.setText(channelName);
        // Start and end times are epoch values held as strings. A non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        String startTiming =  Utility.getDate(Long.parseLong(program.getStartTime()),"HH:mm");
        playTime.setText(startTiming + " - " + Utility.getDate(Long.parseLong(program.getEndTime()),"HH:mm"));
        String[] categoriesList = program.getCategories().split(",");
        String categories = "";
        for (int i = 0;i<categoriesList.length;i++) {
            String str = categoriesList[i].trim();
            // Joins at most three trimmed categories with ", " and adds no separator after the
            // last one kept. For example, "Drama , Crime,News,Sport" becomes "Drama, Crime, News".
            if (!(i == categoriesList.length - 1 || i==2)) {
                str += ", ";
            }  //no separator after the last or the third entry
            categories = categories + str;
            // Stops after index 2, so any categories past the third are dropped.
            if (i==2) {   //show at most three categories
                break;
            }
        }
        if (program.getCategories()!=null&&program.getCategories().length()>0) {
            playTimeType.setText(startTiming + " | " + Utility.getDate(Long.parseLong(program.getStartTime()),"yyyy-MM-dd") + " | " + categories);
        } else {
            playTimeType.setText(startTiming + " | " + Utility.getDate(Long.parseLong(program.getStartTime()),"yyyy-MM-dd") + " | " + categories);
        }
        // Picasso shows a waiting banner while loading and an error banner if the program image
        // fails to load.
        Picasso.with(PlayerLandscapeActivity.this).load(program.getImageURL())
                .placeholder(R.drawable.icon_banner_waiting)
                .error(R.drawable.icon_banner_error)
                .into(epgImage);
        // The channel logo is loaded only when a URL is given. Otherwise the layout's default
        // stays.
        if (logUrl!=null)
            Picasso.with(PlayerLandscapeActivity.this).load(logUrl).into(channelLogo);
        // For a current program, the live badge always shows. The record toggle appears only in
        // catch-up mode "1", and its icon reflects whether recording is in progress.
        if (program.isCurrent()){
            if (catchupModel.equalsIgnoreCase("1")){
                liveIv.setVisibility(View.VISIBLE);
                recordedIv.setVisibility(View.VISIBLE);
                alarmIv.setVisibility(View.GONE);
                if (program.getIsRecording())
                    recordedIv.setImageResource(R.drawable.record_click);
                else
                    recordedIv.setImageResource(R.mipmap.record);
            }else{
                liveIv.setVisibility(View.VISIBLE);
                recordedIv.setVisibility(View.GONE);
                alarmIv.setVisibility(View.GONE);
            }
        }else if (program.isFuture()){
            // For a future program, the alarm always shows. The record toggle is hidden only in
            // catch-up mode "0". Both icons reflect the alert and scheduled state.
            if (catchupModel.equalsIgnoreCase("0")){
                liveIv.setVisibility(View.GONE);
                recordedIv.setVisibility(View.GONE);
                alarmIv.setVisibility(View.VISIBLE);
            }else {
                liveIv.setVisibility(View.GONE);
                recordedIv.setVisibility(View.VISIBLE);
                alarmIv.setVisibility(View.VISIBLE);
            }
            if (program.getIsAlert())
                alarmIv.setImageResource(R.drawable.bell_click);
            else
                alarmIv.setImageResource(R.drawable.bell);
            if (program.getIsScheduled())
                recordedIv.setImageResource(R.drawable.record_click);
            else
                recordedIv.setImageResource(R.mipmap.record);
        } else {
            // For a past program, mode "1" can always replay, while mode "2" replays only if the
            // program was recorded. Status icons are INVISIBLE here, so they keep their layout
            // space.
            if (catchupModel.equalsIgnoreCase("1")){
                playButton.setVisibility(View.VISIBLE);
            } else if(catchupModel.equalsIgnoreCase("2")&&program.getIsRecorded()) {
                playButton.setVisibility(View.VISIBLE);
            }
            liveIv.setVisibility(View.INVISIBLE);
            recordedIv.setVisibility(View.INVISIBLE);
            alarmIv.setVisibility(View.INVISIBLE);
            // Only recorded past programs offer deletion.
            if (program.getIsRecorded())
                deleteRecordedIv.setVisibility(View.VISIBLE);
        }
        dialog.show();

        deleteRecordedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProgramRecording(deleteRecordedIv, program, channelPosition, programPosition);
                deleteRecordedIv.setVisibility(View.GONE);
                // In catch-up mode "2", playback depends on the recording, so the play button is
                // hidden once the recording is deleted. The mode is read from liveList at
                // channelPosition, not from catchupModel.
                if (liveList.get(channelPosition).getCatchupMode().equalsIgnoreCase("2"))
                    playButton.setVisibility(View.GONE);
            }
        });

        recordedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addProgramRecording receives the icon so it can update its state after the
                // request.
                addProgramRecording(recordedIv, program, channelPosition, programPosition);
            }
        });

        alarmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert toggle passes the program positions so the matching list entry can be
                // updated.
                sendChannelAlert(alarmIv, program, channelPosition, programPosition);
            }
        });

        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new player activity is started for the program on channelID, and the current
                // dialog is closed right after the request starts.
                playCatchupProgram(true, program, channelID);
                // The loader is shown after the request is enqueued. It is closed by the request
                // callbacks, not here.
                loadingDialog.show();
                dialog.dismiss();
            }
        });
    }


    // Builds the subtitle list once from the text renderer's tracks
    private void getSubTitleList() {
        // Runs at most once per activity. The flag is set before the track-info check, so if no
        // mapped track info exists yet, a later call returns without building the list.
        if (!isFirsttimeSubTitles) {
            isFirsttimeSubTitles = true;
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo == null) {
                return;
            }
            subTitleList = new ArrayList<>();
            for (int i = 0; i < mappedTrackInfo.length; i++) {
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
                // Renderers that have no track groups are skipped entirely.
                if (trackGroups.length != 0) {
                    if (player.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                        // Records that this text renderer offers more than one group, and which
                        // renderer index it is.
                        if (trackGroups.length > 1) {
                            subTiltePosition = 1;
                            caseSubTitlePosition = i;
                        }
                        // Only the first usable track across all groups of this renderer is marked
                        // selected. Every later one is added unselected.
                        boolean isSelected = false;
                        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                            TrackGroup group = trackGroups.get(groupIndex);
                            for (int m = 0; m < group.length; m++) {
                                Format format = group.getFormat(m);
                                String trackName = Utility.buildTrackName(format);
                                if (trackName != null && trackName.length() > 0) {
                                    // Tracks whose built name is empty or "unknown" are left out
                                    // of the list.
                                    if (!trackName.equalsIgnoreCase("unknown")) {
                                        SubTitles subTitles = new SubTitles();
                                        // Stores the renderer index, group index and track index
                                        // so a list entry can be mapped back to its ExoPlayer
                                        // track.
                                        subTitles.setSubTitleCase(i);
                                        String[] trackNameParts = trackName.split(":");
                                        if (trackNameParts.length > 0) {
                                            String language = format.language;
                                            // Shows the language name in that language itself,
                                            // e.g. "de" is shown as "Deutsch".
                                            Locale loc = new Locale(language);
                                            language = loc.getDisplayLanguage(loc);
                                            subTitles.setSubtitleName(language);
                                        }
                                        subTitles.setSubTitleTrackGroups(groupIndex);
                                        subTitles.setSubTitleTrackIndex(m);
                                        if (!isSelected) {
                                            isSelected = true;
                                            subTitles.setSelected(true);
                                        } else {
                                            subTitles.setSelected(false);
                                        }
                                        subTitleList.add(subTitles);
                                    }
                                }
                            }
                        }
                        // The settings button shows only when at least one subtitle entry was
                        // collected. This is checked again after each text renderer.
                        if (subTitleList != null && subTitleList.size() > 0) {
                            simpleExoPlayerView.showSettingButton();
                        } else {
                            simpleExoPlayerView.hideSettingButton();
                        }
                        Log.i("list size of subtitles", "");
                    }
                }
            }
        }
    }

    /**
     * The call is kept in a field. Its response stores the session model that sendPlayerSessionEnd
     * depends on.
     */
    private void sendPlayerSessionStart() {
        playerStartSessionModelCall = RestClient.getInstance(getApplicationContext()).getApiService().
                startSession(Utility.getClientId(PlayerLandscapeActivity.this), Utility.getApiKey(PlayerLandscapeActivity.this),
                        String.valueOf(Utility.getLoginSessionId(PlayerLandscapeActivity.this)), itemId, type, Utility.getOs(PlayerLandscapeActivity.this),
                        Utility.getOsVersion(), Utility.getDevice(PlayerLandscapeActivity.this), Utility.getDeviceToken(PlayerLandscapeActivity.this), Utility.getBrand(),
                        Utility.getModel(), Utility.getNetworkClass(PlayerLandscapeActivity.this), Utility.getCarrierName(PlayerLandscapeActivity.this),
                        String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), gps.getCity(), gps.getStreet(), gps.getState(), gps.getCountry(), gps.getCountryCode());
        // A failed start request is ignored, so playerStartSessionModel stays null and no session
        // end is sent later.
        playerStartSessionModelCall.enqueue(new Callback<PlayerResponseModel>() {
            @Override
            public void onResponse(Call<PlayerResponseModel> call, Response<PlayerResponseModel> response) {
                if (response.isSuccessful()) {
                    playerStartSessionModel = response.body();
                    Log.e("sendPlayerSessionStart", response.body().getStatus());
                }
            }

            @Override
            public void onFailure(Call<PlayerResponseModel> call, Throwable t) {
            }
        });
    }

    private void sendPlayerSessionEnd(String bufferCount, String bufferDuration, String PlayBackDuration) {
        // The end call needs the session id from the start response. If that response never
        // arrived or failed, no end is reported.
        if (playerStartSessionModel == null) {
            return;
        }
        // Buffer and playback figures are passed through as strings unchanged.
        playerEndSessionModelCall = RestClient.getInstance(getApplicationContext()).getApiService().
                endSession(Utility.getClientId(PlayerLandscapeActivity.this), Utility.getApiKey(PlayerLandscapeActivity.this),
                        String.valueOf(Utility.getLoginSessionId(PlayerLandscapeActivity.this)), playerStartSessionModel.getData().getSessionID(), bufferCount, bufferDuration, PlayBackDuration);
        // Sending is handed to Utility, and no response is handled here.
        Utility.sendPlayerSessionEnd(playerEndSessionModelCall);
    }

    private void playCatchupProgram(final boolean isShowLoader, final Programs program, final String channelId) {
        // Without connectivity, only a toast is shown and nothing is requested. The loader shown
        // by the caller is not dismissed on this path.
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            return;
        }
        // Pauses current playback before requesting the recording, unless it is already paused.
        if (!isPause)
            pauseChannel();
        RestClient.getInstance(mContext).getApiService().playProgramRecording(Utility.getClientId(mContext), Utility.getApiKey(mContext),
                String.valueOf(Utility.getLoginSessionId(mContext)), program.getProgramID(), channelId).enqueue(new Callback<PlayRecordingModel>() {
            @Override
            public void onResponse(Call<PlayRecordingModel> call, final Response<PlayRecordingModel> response) {
                // Utility.isFailure decides by response code. Its onFailure path repeats the same
                // request with the same arguments, and goDefault handles the normal result.
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        playCatchupProgram(isShowLoader, program, channelId);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            PlayRecordingModel playRecordingModel = response.body();
                            // Recording status 1 means a stream is available. It opens a new
                            // player activity with the program stream, title and id, type
                            // "program", and start position 0. Any other status shows the server's
                            // message.
                            if (playRecordingModel.getRecordingStatus() == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("com.ivanx.file.player.path.extra", playRecordingModel.getData().getProgramStream());
                                bundle.putString("com.ivanx.file.name.extra", playRecordingModel.getData().getTitle());
                                bundle.putString("com.ivanx.play.item.id.extra", playRecordingModel.getData().getProgramID());
                                bundle.putString("com.ivanx.play.type.extra", "program");
                                // A last-play value of 0 makes the recording start from the
                                // beginning.
                                bundle.putInt("com.ivanx.last.play.extra", 0);
                                bundle.putString("com.ivanx.play.property.extra", "movie");
                                Utility.startActivity(mContext, PlayerLandscapeActivity.class, false, bundle);
                            } else {
                                Toast.makeText(mContext, playRecordingModel.getRecordingMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The loader is dismissed on every goDefault outcome, whether or not the
                        // response succeeded.
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(Call<PlayRecordingModel> call, Throwable t) {
                // A network failure closes the loader and shows the translated no-connectivity
                // message.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                Toast.makeText(mContext, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
