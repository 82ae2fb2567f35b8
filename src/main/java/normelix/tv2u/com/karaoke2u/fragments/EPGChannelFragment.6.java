package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.exoplayer2.ExoPlayer;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import java.util.List;
import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.EPGChannelAdapter;
import normelix.tv2u.com.karaoke2u.adapters.PlayerLiveAdpater;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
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
import normelix.tv2u.com.karaoke2u.player.PlaybackControlView;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class EPGChannelFragment extends Fragment implements PlaybackControlView.VisibilityListener, ExoPlayer.EventListener,
        VisibilityInterface, DateChangeEpgListener, FilterInterface, PlayerLiveAdpater.OnLiveChannelsClickListener,
        PlayerFragment.getCurrentPlayedItem, SelectProgramListener, ChannelListener, OverlayClickListener, ClickChannelFullPlayerListener,
        EPGChannelAdapter.OnSectionClickListener, View.OnClickListener, OnEPGChannelSelectionListener,
        ToggleEpgScreenListener, LoadMoreListener, ShowLoadMoreIndicator, OnRenderCompleteListener,
        EpgProgramClickListener, PlayerFragment.orientationClick {


    public AppConfiguration appConfiguration;
    private List<normelix.tv2u.com.karaoke2u.models.available_channels.Item> liveList;
     Programs ketchUpProgram;
     Handler ketuhUpHandler;
    ProgressBar progressBarLive;
    private CustomLoadingDialog loadingDialog;

     String tabLeftMenuSelected = "channels";

     boolean isFragmentVisible = false;
     boolean updateLeftMenu = false;


     /**
      * Remembers the requested tab and forwards it to the parent only once this fragment has been
      * armed and is visible. The first call while a parent exists only sets updateLeftMenu, so
      * that call is never forwarded. The parent is cast to TabFragment, so this must only be
      * hosted inside one.
      */
     public void setLeftMenu(String type) {

        tabLeftMenuSelected = type;
        if (getParentFragment() != null) {
            if (updateLeftMenu && isFragmentVisible) {
                ((TabFragment)getParentFragment()).setLeftMenu(tabLeftMenuSelected);
            } else {
                updateLeftMenu = true;
            }
        }

    }

    /**
     * Shows the no-internet dialog with a null callback, so dismissing it triggers nothing in this
     * fragment.
     */
    public   void showNoInternetDialog() {
        CustomNoInternetDialog customNoInternetDialog = new CustomNoInternetDialog(getActivity());
        customNoInternetDialog.setCallBack(null);
        customNoInternetDialog.show();
    }

    /**
     * Shows the catch-up details dialog for a program.
     */
     public void showCatchUpDialog(String channelID, String catchUpMode, String channelTitle, String channelLogoUrl, int channelPosition, int programPosition, Programs program) {

        Dialog dialogCatchUp = new Dialog(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Configuration configuration = getResources().getConfiguration();
        int currentOrientation = configuration.orientation;
        View dialogView = inflater.inflate(R.layout.dialog_epg_status, null);
        dialogCatchUp.setContentView(dialogView);
        dialogCatchUp.setCanceledOnTouchOutside(false);
        dialogCatchUp.getWindow().setDimAmount(0.8f);
        dialogCatchUp.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialogCatchUp.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogCatchUp.getWindow().setGravity(Gravity.CENTER);

        // Kept in a field so the once-a-minute progress refresh can reach the program shown in the
        // dialog.
        ketchUpProgram = program;
        ImageView cancelIv = (ImageView) dialogView.findViewById(R.id.cancel_iv);

        RoundedImageView ivPoster = (RoundedImageView) dialogView.findViewById(R.id.image_program_rl);
        RelativeLayout llLive = (RelativeLayout) dialogView.findViewById(R.id.rl_live);
        progressBarLive = (ProgressBar) dialogView.findViewById(R.id.live_program_pb);

        ImageView ivRecorded = (ImageView) dialogView.findViewById(R.id.record_iv);
        ImageView ivAlarm = (ImageView) dialogView.findViewById(R.id.bell_iv);
        ImageView ivDelete = (ImageView) dialogView.findViewById(R.id.delete_iv);
        ImageView playIv = (ImageView) dialogView.findViewById(R.id.play_iv);
        ImageView channelLogoIv = (ImageView) dialogView.findViewById(R.id.channel_iv);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.title_tv);
        TextView castTitle = (TextView) dialogView.findViewById(R.id.cast_title);
        TextView playTimeTitle = (TextView) dialogView.findViewById(R.id.play_time_title);
        TextView tvSeason = (TextView) dialogView.findViewById(R.id.channel_title);
        TextView tvTimeTyoe = (TextView) dialogView.findViewById(R.id.time_type_tv);

        TextView castValue = (TextView) dialogView.findViewById(R.id.cast_value);
        TextView playTimeValue = (TextView) dialogView.findViewById(R.id.play_time_value);
        TextView description = (TextView) dialogView.findViewById(R.id.description);
        TextView channelTitleTxtView = (TextView) dialogView.findViewById(R.id.channel_value);

        tvTitle.setText(program.getTitle());
        castValue.setText(program.getActors());
        description.setText(program.getDescription());

        castTitle.setText(appConfiguration.getData().getTranslations().getCast_crew_heading());
        playTimeTitle.setText(appConfiguration.getData().getTranslations().getPlay_time());
        tvSeason.setText(appConfiguration.getData().getTranslations().getChannel_text());


        playIv.setVisibility(View.GONE);
        if (channelTitle != null) {
            channelTitleTxtView.setText(channelTitle);

        }
        // Both times are parsed as longs and formatted as hours and minutes, for example "20:00 -
        // 21:30".
        String temp = Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " - " + Utility.getDate(Long.parseLong(program.getEndTime()), "HH:mm");
        playTimeValue.setText(temp);
        // A null category string gives an empty array. An empty string gives one empty element,
        // which joins to "".
        String[] categories = program.getCategories() != null ? program.getCategories().split(",") : new String[0];
        String title = "";
        // Join at most the first three categories
        for (int i = 0; i < categories.length; i++) {

            String cName = "";
            // The last element, or the third one, gets no trailing separator. For example
            // "Drama,Comedy,News,Kids" becomes "Drama, Comedy, News", and "Drama" stays "Drama".
            if (i == categories.length - 1 || i == 2) {
                cName = categories[i].trim();
            } else {
                cName = categories[i].trim() + ", ";
            }
            title = title + cName;

            if (i == 2) {

                break;
            }


        }

        if (program.getCategories() != null && program.getCategories().length() > 0) {

            tvTimeTyoe.setText(Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " | " + Utility.getDate(Long.parseLong(program.getStartTime()), "yyyy-MM-dd") + " | " + title);


        } else {

            tvTimeTyoe.setText(Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " | " + Utility.getDate(Long.parseLong(program.getStartTime()), "yyyy-MM-dd") + " | " + title);

        }
        Picasso.with(getActivity()).load(program.getImageURL()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(ivPoster);
        if (channelLogoUrl != null) {
            Picasso.with(getActivity()).load(channelLogoUrl).into(channelLogoIv);

        }


        // For a current program the live area is always shown. Recording is offered only in
        // catchUpMode "1", where the icon reflects getIsRecording.
        if (program.isCurrent()) {

            if (catchUpMode.equalsIgnoreCase("1")) {

                llLive.setVisibility(View.VISIBLE);
                ivRecorded.setVisibility(View.VISIBLE);
                ivAlarm.setVisibility(View.GONE);

                if (program.getIsRecording()) {
                    ivRecorded.setImageResource(R.drawable.record_click);
                } else {
                    ivRecorded.setImageResource(R.drawable.record);

                }

            } else {
                llLive.setVisibility(View.VISIBLE);
                ivRecorded.setVisibility(View.GONE);
                ivAlarm.setVisibility(View.GONE);
            }
        } else if (program.isFuture()) {

            if (catchUpMode.equalsIgnoreCase("0")) {
                llLive.setVisibility(View.GONE);

                ivRecorded.setVisibility(View.GONE);
                ivAlarm.setVisibility(View.VISIBLE);
            } else {
                llLive.setVisibility(View.GONE);


                ivRecorded.setVisibility(View.VISIBLE);
                ivAlarm.setVisibility(View.VISIBLE);
            }
            if (program.getIsAlert()) {
                ivAlarm.setImageResource(R.drawable.bell_click);
            } else {
                ivAlarm.setImageResource(R.drawable.bell);

            }
            if (program.getIsAdded()) {
                ivRecorded.setImageResource(R.drawable.record_click);
            } else {
                ivRecorded.setImageResource(R.drawable.record);
            }


        } else {


            // For a past program, play is offered in mode "1" for any program, but in mode "2"
            // only when it has been recorded. Delete appears only for recorded programs.
            if (catchUpMode.equalsIgnoreCase("1")) {
                playIv.setVisibility(View.VISIBLE);
            } else if (catchUpMode.equalsIgnoreCase("2") && program.getIsRecorded()) {
                playIv.setVisibility(View.VISIBLE);
            }

            llLive.setVisibility(View.GONE);


            ivRecorded.setVisibility(View.GONE);
            ivAlarm.setVisibility(View.GONE);

            if (program.getIsRecorded()) {
                ivDelete.setVisibility(View.VISIBLE);
            }


        }

        // Only a visible live area starts the progress refresh, so future and past programs never
        // schedule it. The handler is created lazily and reused across dialogs.
        if (llLive.getVisibility() == View.VISIBLE) {
            if (ketuhUpHandler == null) {
                ketuhUpHandler = new Handler();
            }
            double startTime = Double.parseDouble(program.getStartTime());
            double endTime = Double.parseDouble(program.getEndTime());


            // The progress is scaled to the bar's own maximum. Math.abs keeps the value
            // non-negative.
            int count = Math.abs(Utility.getProgressValue(startTime, endTime, progressBarLive.getMax()));

            progressBarLive.setProgress(count);

            // Refresh the live progress every minute
            ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
            // 60000 ms is one minute.
            ketuhUpHandler.postDelayed(UpdateLiveProgressBar, 60000);

        }
        dialogCatchUp.show();

        // The loading dialog is shown before playback starts, and the details dialog closes right
        // after.
        playIv.setOnClickListener(v -> {
            loadingDialog.show();
            playCatchupProgram(true, program, channelPosition, programPosition, channelID);
            dialogCatchUp.dismiss();
        });


        ivDelete.setOnClickListener(v -> {

            addProgramRecording(true, ivDelete, program, channelPosition, programPosition);
            ivDelete.setVisibility(View.GONE);

            // This reads the mode from liveList at channelPosition rather than the catchUpMode
            // argument, so that position must be valid in liveList. In mode "2" playback needs a
            // recording, so play is hidden once the recording is deleted.
            if (liveList.get(channelPosition).getCatchupMode().equalsIgnoreCase("2")) {

                playIv.setVisibility(View.GONE);
            }

        });
        //Add record
        ivRecorded.setOnClickListener(v -> {

            addProgramRecording(true, ivRecorded, program, channelPosition, programPosition);
        });

        //Add alram
        ivAlarm.setOnClickListener(v -> {

            sendChannelAlert(true, ivAlarm, program, channelPosition, programPosition);
        });

        // Stopping the refresh here keeps it from running after the dialog closes. This is the
        // only place it is cancelled.
        cancelIv.setOnClickListener(view -> {


            if (ketuhUpHandler != null) {
                ketuhUpHandler.removeCallbacks(UpdateLiveProgressBar);
            }
            dialogCatchUp.dismiss();
        });


    }


    /**
     * Shows the catch-up details dialog for a program in the horizontal layout.
     */
     public void showCatchUpDialogHorizontal(String channelID, String catchUpMode, String channelTitle, String channelLogoUrl, int channelPosition, int programPosition, Programs program) {

        Dialog dialogCatchUp = new Dialog(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.dialog_epg_status_horizental, null);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        dialogCatchUp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCatchUp.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogCatchUp.setContentView(dialogView);
        dialogCatchUp.setCanceledOnTouchOutside(false);
        dialogCatchUp.getWindow().setDimAmount(0.8f);
        // The window attributes are copied and then modified so other window settings are kept.
        // The width is 90% of the screen, for example 1080 px gives 972 px.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogCatchUp.getWindow().getAttributes());
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogCatchUp.getWindow().setAttributes(lp);
        dialogCatchUp.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        ImageView cancel = (ImageView) dialogView.findViewById(R.id.cancel_iv);
        RoundedImageView ivPoster = (RoundedImageView) dialogView.findViewById(R.id.iv_poster);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView description = (TextView) dialogView.findViewById(R.id.description);
        TextView playTimeValue = (TextView) dialogView.findViewById(R.id.play_time_value);
        TextView tvSeason = (TextView) dialogView.findViewById(R.id.time_type_tv);
        TextView castValue = (TextView) dialogView.findViewById(R.id.cast_value);
        TextView channelTitleTxtView = (TextView) dialogView.findViewById(R.id.channel_value);
        ImageView ivRecorded = (ImageView) dialogView.findViewById(R.id.iv_recorded);
        ImageView ivAlarm = (ImageView) dialogView.findViewById(R.id.iv_alarm);
        ImageView ivDelete = (ImageView) dialogView.findViewById(R.id.iv_delete);
        ImageView ivLive = (ImageView) dialogView.findViewById(R.id.live_iv);
        ImageView channelLogoIv = (ImageView) dialogView.findViewById(R.id.iv_channel_logo);
        ImageView playIv = (ImageView) dialogView.findViewById(R.id.play_iv);
        TextView castTitle = (TextView) dialogView.findViewById(R.id.cast_title);
        TextView playTimeTitle = (TextView) dialogView.findViewById(R.id.play_time_title);
        TextView channelTitle1 = (TextView) dialogView.findViewById(R.id.channel_title);

        castTitle.setText(appConfiguration.getData().getTranslations().getCast_crew_heading());
        playTimeTitle.setText(appConfiguration.getData().getTranslations().getPlay_time());
        channelTitle1.setText(appConfiguration.getData().getTranslations().getChannel_text());

        playIv.setVisibility(View.GONE);


        tvTitle.setText(program.getTitle());

        description.setText(program.getDescription());

        castValue.setText(program.getActors());


        if (channelTitle != null) {

            channelTitleTxtView.setText(channelTitle);
        }
        String temp = Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " - " + Utility.getDate(Long.parseLong(program.getEndTime()), "HH:mm");
        playTimeValue.setText(temp);


        // Same category joining as the portrait dialog: at most three categories, separated by ",
        // ".
        String[] categories = program.getCategories() != null ? program.getCategories().split(",") : new String[0];
        String title = "";
        // Join at most the first three categories
        for (int i = 0; i < categories.length; i++) {

            String cName = "";
            if (i == categories.length - 1 || i == 2) {
                cName = categories[i].trim();
            } else {
                cName = categories[i].trim() + ", ";
            }
            title = title + cName;

            if (i == 2) {

                break;
            }


        }

        if (program.getCategories() != null && program.getCategories().length() > 0) {

            tvSeason.setText(Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " | " + Utility.getDate(Long.parseLong(program.getStartTime()), "yyyy-MM-dd") + " | " + title);


        } else {

            tvSeason.setText(Utility.getDate(Long.parseLong(program.getStartTime()), "HH:mm") + " | " + Utility.getDate(Long.parseLong(program.getStartTime()), "yyyy-MM-dd") + " | " + title);

        }


        Picasso.with(getActivity()).load(program.getImageURL()).placeholder(R.drawable.icon_banner_waiting).error(R.drawable.icon_banner_error).into(ivPoster);


        if (channelLogoUrl != null) {

            Picasso.with(getActivity()).load(channelLogoUrl).into(channelLogoIv);

        }


        if (program.isCurrent()) {

            if (catchUpMode.equalsIgnoreCase("1")) {


                ivLive.setVisibility(View.VISIBLE);
                ivRecorded.setVisibility(View.VISIBLE);
                ivAlarm.setVisibility(View.GONE);

                if (program.getIsRecording()) {
                    ivRecorded.setImageResource(R.drawable.record_click);
                } else {
                    ivRecorded.setImageResource(R.drawable.record);

                }

            } else {
                ivLive.setVisibility(View.VISIBLE);

                ivRecorded.setVisibility(View.GONE);
                ivAlarm.setVisibility(View.GONE);
            }
        } else if (program.isFuture()) {

            if (catchUpMode.equalsIgnoreCase("0")) {
                ivLive.setVisibility(View.GONE);


                ivRecorded.setVisibility(View.GONE);
                ivAlarm.setVisibility(View.VISIBLE);
            } else {
                ivLive.setVisibility(View.GONE);


                ivRecorded.setVisibility(View.VISIBLE);
                ivAlarm.setVisibility(View.VISIBLE);
            }
            if (program.getIsAlert()) {
                ivAlarm.setImageResource(R.drawable.bell_click);
            } else {
                ivAlarm.setImageResource(R.drawable.bell);

            }
            if (program.getIsAdded()) {
                ivRecorded.setImageResource(R.drawable.record_click);
            } else {
                ivRecorded.setImageResource(R.drawable.record);
            }


        } else {

            if (catchUpMode.equalsIgnoreCase("1")) {
                playIv.setVisibility(View.VISIBLE);
            } else if (catchUpMode.equalsIgnoreCase("2") && program.getIsRecorded()) {
                playIv.setVisibility(View.VISIBLE);
            }

            // INVISIBLE, unlike GONE in the portrait dialog, keeps the space of these icons so the
            // layout does not shift.
            ivLive.setVisibility(View.INVISIBLE);


            ivRecorded.setVisibility(View.INVISIBLE);
            ivAlarm.setVisibility(View.INVISIBLE);

            if (program.getIsRecorded()) {
                ivDelete.setVisibility(View.VISIBLE);
            }


        }


        dialogCatchUp.show();


        ivDelete.setOnClickListener(v -> {

            addProgramRecording(true, ivDelete, program, channelPosition, programPosition);
            ivDelete.setVisibility(View.GONE);
            // As in the portrait dialog, in mode "2" play depends on a recording, so it is hidden
            // after deletion.
            if (liveList.get(channelPosition).getCatchupMode().equalsIgnoreCase("2")) {

                playIv.setVisibility(View.GONE);
            }

        });
        //Add record
        ivRecorded.setOnClickListener(v -> {

            addProgramRecording(true, ivRecorded, program, channelPosition, programPosition);
        });

        //Add alram
        ivAlarm.setOnClickListener(v -> {

            sendChannelAlert(true, ivAlarm, program, channelPosition, programPosition);
        });
        // Closing only dismisses the dialog because this layout starts no progress refresh.
        cancel.setOnClickListener(view -> {

            dialogCatchUp.dismiss();
        });

        playIv.setOnClickListener(v -> {
            loadingDialog.show();
            playCatchupProgram(true, program, channelPosition, programPosition, channelID);
            dialogCatchUp.dismiss();
        });


    }

}
