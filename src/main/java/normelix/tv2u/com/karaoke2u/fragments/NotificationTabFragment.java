/*
 * Shows the signed-in user's notifications in a list and sends a tap on an entry to the screen for
 * that notification's type. onCreate reads the cached app configuration, which supplies the
 * translated texts. onCreateView wires up the views and calls sendApiCall, which fetches the list
 * once and passes the stored model to bindData to build the adapter. Every tap except one on a
 * channel type reports the notification as read through sendNotificationReadApi and then starts an
 * activity chosen by type and by the portrait_only resource. A channel tap instead fetches the
 * channel through sendApiCallForChannel and routes it in bindDataForChannels, with the model and
 * singlemodel fields carrying data between the callbacks and the click handlers.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.NotificationAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FavouriteMusicTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MoviesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyRecordingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.MyRecordingTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PurchaseHistoryWebMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PurchaseHistoryWebTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SeriesDetailTabActivity;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.notification_menu.NotificationMenuModel;
import normelix.tv2u.com.karaoke2u.models.notification_menu.UserNotifications;
import normelix.tv2u.com.karaoke2u.models.notification_read.NotificationReadModel;
import normelix.tv2u.com.karaoke2u.models.single_channel_detail.SingleChannelModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.MyConfiguration;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class NotificationTabFragment extends Fragment {

    /**
     * Replaced with a new adapter every time bindData runs, so it always reflects the current
     * model's list.
     */
    public NotificationAdapter mAdapter;
    Context mContext;
    private RecyclerView recycle_view;
    private ImageView tvBack;
    /**
     * One shared loader from getInstance: onCreateView shows it before the first fetch, and the
     * network callbacks hide it.
     */
    public showLoading pdialog = showLoading.getInstance();
    /**
     * Looked up in onCreateView from the child fragment manager; its pulse ripple is started when
     * the radio player is already playing.
     */
    public PlaybackControlsFragment mControlsFragment;
    private SharedPreferences shared;
    /**
     * Read from the is_tablet boolean resource. It hides the header bar, enables the cancel image
     * and picks the popup's width.
     */
    private boolean isTablet;
    /**
     * Parsed in onCreate and read in onCreateView and bindData for translated texts, so the cached
     * JSON must exist before the view is built.
     */
    AppConfiguration appConfiguration;
    /**
     * Each Call field keeps only the most recent request of its kind; a new request replaces the
     * reference.
     */
    private Call<NotificationMenuModel> notificationModelCall;
    private TextView headerTitleTv, noNotificationTv;
    private ImageView notificationSettingBtn;
    private Call<NotificationReadModel> notificationReadModelCall;
    private Call<SingleChannelModel> channelModelCall;
    /**
     * The fetched notification list. A non-null value makes sendApiCall skip the network, a
     * FAILURE status clears it again, and bindDataForChannels reads its subscribe flag.
     */
    private NotificationMenuModel model;
    private NotificationReadModel readmodel;
    private MyConfiguration myConfiguration;
    private ImageView cancelIv;
    /**
     * Channel detail from the latest channel fetch, consumed by bindDataForChannels right after it
     * is stored.
     */
    private SingleChannelModel singlemodel;
    /**
     * Header bar that is hidden on tablets, where the cancel image takes over closing the screen.
     */
    private RelativeLayout hedlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are opened first because the configuration JSON parsed two lines below is
        // stored there.
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        // App configuration is cached as JSON in shared preferences
        String myObject = shared.getString("MyObject", null);
        // Turns the JSON string into the configuration object. Its translations are resolved
        // later, not here.
        appConfiguration = new Gson().fromJson(myObject, AppConfiguration.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_tab, container, false);
        // mContext is only set here, so sendApiCall and every callback that uses it depend on
        // onCreateView having run.
        mContext = getActivity();
        myConfiguration = new MyConfiguration(mContext, getActivity());
        recycle_view = view.findViewById(R.id.recycle_view);
        tvBack = view.findViewById(R.id.back_btn);
        notificationSettingBtn = view.findViewById(R.id.notification_preference);
        headerTitleTv = view.findViewById(R.id.header_title_tv);
        noNotificationTv = view.findViewById(R.id.no_notification_tv);
        hedlay = view.findViewById(R.id.hedlay);

        // Tablet layout hides the header and finishes the host activity from the cancel image.
        // cancel_iv is only looked up on tablets, so cancelIv stays null on phones.
        if (isTablet) {
            hedlay.setVisibility(View.GONE);
            cancelIv = view.findViewById(R.id.cancel_iv);
            cancelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // The header title comes from the configuration's translations, not from a string
        // resource.
        headerTitleTv.setText(appConfiguration.getData().getTranslations().getNotifications_text());
        recycle_view.setHasFixedSize(true);
        // Vertical, non-reversed list; setHasFixedSize above tells the RecyclerView that content
        // changes do not alter its own size.
        recycle_view.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // The loader is shown only when no model exists yet. Fields outlive the view, so a
        // recreated view of the same fragment shows the list at once without the spinner.
        if (pdialog != null && model == null) {
            Utility.showLoader(getActivity(), pdialog);
        }

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity rather than popping a fragment.
                getActivity().finish();
            }
        });

        notificationSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the notification preference screen; the class is resolved from this
                // package since it has no import.
                Utility.startActivity(getActivity(), NotificationPreferenceActivity.class, true, null);
            }
        });

        // The controls fragment is expected inside the inflated layout; if it were absent, the
        // next block would dereference null while the player is playing.
        mControlsFragment = (PlaybackControlsFragment)
                getChildFragmentManager().findFragmentById(R.id.fragment_playback_controls);

        // Checks the service's static media player; the ripple is only started here, never stopped
        // in this class.
        if (RadioPlayerService.mediaPlayer != null && RadioPlayerService.mediaPlayer.isPlaying()) {
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

        // Passes false because the loader was already shown above when needed, so sendApiCall does
        // not show it twice.
        sendApiCall(false);
        return view;
    }

    /**
     * Loads the notification list. An existing model short-circuits to bindData, so the list is
     * fetched at most once per fragment instance. When offline it hides any loader shown earlier
     * and returns.
     */
    private void sendApiCall(final boolean isShowProgress) {
        if (model != null) {
            bindData();
            return;
        }
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            if (pdialog != null) {
                Utility.hideLoader(pdialog);
            }
            return;
        }

        // On retries the flag is passed through unchanged, so a fetch that started with false
        // never shows the loader again.
        if (isShowProgress && pdialog != null) {
            Utility.showLoader(getActivity(), pdialog);
        }
        //parameter of notificationID is zero, because by default.
        notificationModelCall =
                RestClient
                        .getInstance(getActivity())
                        .getApiService()
                        .usersNotifications(
                                Utility.getClientId(mContext),
                                Utility.getApiKey(mContext),
                                String.valueOf(Utility.getLoginSessionId(mContext)),
                                "0");
        // Asynchronous: the view is returned before the list arrives, and binding happens later in
        // goDefault.
        notificationModelCall.enqueue(new Callback<NotificationMenuModel>() {
            @Override
            public void onResponse(@NonNull Call<NotificationMenuModel> call, @NonNull final Response<NotificationMenuModel> response) {
                // The loader is hidden before the response code is checked, so it closes on every
                // server response.
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }
                // isFailure gets the HTTP code and a handler. Its onFailure re-runs the whole
                // sendApiCall with the same flag, and goDefault handles the body.
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        sendApiCall(isShowProgress);
                    }

                    @Override
                    public void goDefault() {
                        // A non-successful response that reaches goDefault leaves model untouched,
                        // so it stays null and nothing is bound.
                        if (response.isSuccessful()) {
                            model = response.body();
                            // A body with status "FAILURE" and type "user_not_login" logs the
                            // device out, but only while the fragment is attached so a context is
                            // available. Any other failure is ignored. In both cases model is
                            // cleared, so a later sendApiCall fetches again.
                            if (model.getStatus().equals("FAILURE")) {
                                if (model.getType().equalsIgnoreCase("user_not_login")) {
                                    if (isAdded())
                                        Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                                    model = null;
                                    return;
                                }
                                model = null;
                                return;
                            }
                            if (model == null) {
                                return;
                            }
                            // Reached only with a non-null model whose status is not FAILURE.
                            bindData();
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<NotificationMenuModel> call, @NonNull Throwable throwable) {
                // A network error only closes the loader. model stays null, so the list stays
                // empty until onCreateView calls sendApiCall again.
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }
            }
        });
    }

    /**
     * Needs a loaded model whose data and notification list are non-null. It toggles the
     * empty-state text and replaces the adapter with one built on the full list.
     */
    private void bindData() {
        if (model == null) {
            return;
        }
        // A zero-size list shows the translated "no notification" text, and the empty adapter
        // below is still attached.
        if (model.getData().getUserNotifications().size() == 0) {
            noNotificationTv.setVisibility(View.VISIBLE);
            noNotificationTv.setText(appConfiguration.getData().getTranslations().getNo_notification_found());
        } else {
            noNotificationTv.setVisibility(View.GONE);
        }
        // The click listener reads the model field at tap time, and position indexes the same list
        // the adapter was built from.
        mAdapter = new NotificationAdapter(mContext, model.getData().getUserNotifications(), new NotificationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The guard skips the tap if the model, its data or its list is missing or empty.
                if (model != null && model.getData() != null && model.getData().getUserNotifications() != null && model.getData().getUserNotifications().size() > 0) {
                    // Types are compared without case, so "NEW_MOVIES" also matches. The first
                    // matching branch wins, and the type string must be non-null.
                    if (model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("new_movies_collection")
                            || model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("new_movies")) {
                        // The read report is fire-and-forget: navigation below does not wait for
                        // its response.
                        sendNotificationReadApi(model.getData().getUserNotifications().get(position).getNotificationID());
                        Intent intent;
                        // portrait_only chooses the Mob or Tab variant of each target screen, here
                        // and in every branch below.
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent = new Intent(getActivity(), HomeMobActivity.class);
                        } else {
                            intent = new Intent(getActivity(), HomeTabActivity.class);
                        }
                        // Tells the home screen which section to open, here "Movies".
                        intent.putExtra("com.ivanx.play.type.extra", "Movies");
                        // With CLEAR_TOP and SINGLE_TOP, if the home activity is already in the
                        // task, the activities above it are finished and that instance receives
                        // the intent instead of a new one being created.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);


                    } else if (model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("new_movie") ||
                            model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("tvod_expiring") ||
                            model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("tvod_expired")) {
                        sendNotificationReadApi(model.getData().getUserNotifications().get(position).getNotificationID());
                        Bundle extras = new Bundle();
                        // The notification's content id is passed as the movie detail id.
                        extras.putString("com.ivanx.movies.detail.id.extra", model.getData().getUserNotifications().get(position).getContentID());
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), MoviesDetailMobActivity.class, false, extras);
                        } else {
                            Utility.startActivity(getActivity(), MoviesDetailTabActivity.class, false, extras);
                        }

                    } else if (model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("new_album")) {
                        sendNotificationReadApi(model.getData().getUserNotifications().get(position).getNotificationID());
                        Bundle bundle = new Bundle();
                        // The album screen gets the content id as albumId, plus the type "album"
                        // on the next line.
                        bundle.putString("albumId", model.getData().getUserNotifications().get(position).getContentID());
                        bundle.putString("type", "album");
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), FavouriteMusicMobActivity.class, false, bundle);
                        } else {
                            Utility.startActivity(getActivity(), FavouriteMusicTabActivity.class, false, bundle);
                        }


                    } else if (model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("new_albums_collection")) {
                        sendNotificationReadApi(model.getData().getUserNotifications().get(position).getNotificationID());
                        Intent intent;
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent = new Intent(getActivity(), HomeMobActivity.class);
                        } else {
                            intent = new Intent(getActivity(), HomeTabActivity.class);
                        }
                        // Same home navigation as for movie collections, opening the "Music"
                        // section.
                        intent.putExtra("com.ivanx.play.type.extra", "Music");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                    } else if (model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("new_series_collection") ||
                            model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("new_episodes_collection")) {
                        sendNotificationReadApi(model.getData().getUserNotifications().get(position).getNotificationID());
                        Intent intent;
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent = new Intent(getActivity(), HomeMobActivity.class);
                        } else {
                            intent = new Intent(getActivity(), HomeTabActivity.class);
                        }
                        // Same home navigation, opening the "Series" section, for both series and
                        // episode collections.
                        intent.putExtra("com.ivanx.play.type.extra", "Series");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);


                    } else if (model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("new_series")) {
                        sendNotificationReadApi(model.getData().getUserNotifications().get(position).getNotificationID());
                        Bundle bundle = new Bundle();
                        // The same content id goes into both the series and episode extras. The
                        // TYPE extra of "Series" here, or "Episode" in the next branch, tells the
                        // detail screen which one it is.
                        bundle.putString("com.ivanx.series.detail.id.extra", model.getData().getUserNotifications().get(position).getContentID());
                        bundle.putString("com.ivanx.episode.detail.id.extra", model.getData().getUserNotifications().get(position).getContentID());
                        bundle.putString(Utility.TYPE, "Series");
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), SeriesDetailMobActivity.class, false, bundle);
                        } else {
                            Utility.startActivity(getActivity(), SeriesDetailTabActivity.class, false, bundle);
                        }

                    } else if (model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("new_episode")) {
                        sendNotificationReadApi(model.getData().getUserNotifications().get(position).getNotificationID());
                        Bundle bundle = new Bundle();
                        bundle.putString("com.ivanx.series.detail.id.extra", model.getData().getUserNotifications().get(position).getContentID());
                        bundle.putString("com.ivanx.episode.detail.id.extra", model.getData().getUserNotifications().get(position).getContentID());
                        // Only this TYPE value differs from the new_series branch; the extras are
                        // otherwise identical.
                        bundle.putString(Utility.TYPE, "Episode");
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            Utility.startActivity(getActivity(), SeriesDetailMobActivity.class, false, bundle);
                        } else {
                            Utility.startActivity(getActivity(), SeriesDetailTabActivity.class, false, bundle);
                        }

                    } else if (model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("subscription_expiring") ||
                            model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("subscription_expired")) {
                        sendNotificationReadApi(model.getData().getUserNotifications().get(position).getNotificationID());
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            // Both subscription types open purchase history without extras.
                            Utility.startActivity(getActivity(), PurchaseHistoryWebMobActivity.class, false, null);
                        } else {
                            Utility.startActivity(getActivity(), PurchaseHistoryWebTabActivity.class, false, null);
                        }

                    } else if (model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("recording_ready") ||
                            model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("recording_expiring") ||
                            model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("recording_expired")) {
                        sendNotificationReadApi(model.getData().getUserNotifications().get(position).getNotificationID());

                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            // All three recording types open the recordings list without extras,
                            // not a specific recording.
                            Utility.startActivity(getActivity(), MyRecordingMobActivity.class, false, null);
                        } else {
                            Utility.startActivity(getActivity(), MyRecordingTabActivity.class, false, null);
                        }

                    } else if (model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("new_channel") ||
                            model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("program_onAir")) {
                        // Channel types send no read report. The channel detail is fetched by
                        // content id, and navigation happens in that request's callback.
                        sendApiCallForChannel(model.getData().getUserNotifications().get(position).getContentID());
                    } else if (model.getData().getUserNotifications().get(position).getNotificationType().equalsIgnoreCase("new_channels_collection")) {
                        sendNotificationReadApi(model.getData().getUserNotifications().get(position).getNotificationID());
                        Intent intent;
                        if (getResources().getBoolean(R.bool.portrait_only)) {
                            intent = new Intent(getActivity(), HomeMobActivity.class);
                        } else {
                            intent = new Intent(getActivity(), HomeTabActivity.class);
                        }
                        // Same home navigation as the movie collection branch, with the "Movies"
                        // section extra.
                        intent.putExtra("com.ivanx.play.type.extra", "Movies");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                    } else {
                        // Any other notification type is shown in a popup
                        sendNotificationReadApi(model.getData().getUserNotifications().get(position).getNotificationID());
                        // The popup shows the entry's own title and text.
                        dialogNotifications(model.getData().getUserNotifications().get(position).getTitle(),
                                model.getData().getUserNotifications().get(position).getText());
                    }
                }
            }
        });
        recycle_view.setAdapter(mAdapter);
    }

    /**
     * Builds a one-off dialog from the notification_show_popup layout, whose root must be a
     * RelativeLayout.
     */
    public void dialogNotifications(String title, String detail) {
        final Dialog mDialogs = new Dialog(getActivity());
        RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.notification_show_popup, null);
        mDialogs.setContentView(layout);

        // Touches outside the popup don't close it; the cancel image or the back key do.
        mDialogs.setCanceledOnTouchOutside(false);
        if (mDialogs.getWindow() != null) {
            // Dims the screen behind the popup to 80 percent.
            mDialogs.getWindow().setDimAmount(0.80f);
        }
        // Phones get a full-width popup, while tablets size it to its content in both directions.
        if (!isTablet)
            mDialogs.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else {
            mDialogs.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }


        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        mDialogs.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));

        ImageView imgCancel = layout.findViewById(R.id.imgCancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing through the captured dialog reference is the only explicit close path
                // in the layout.
                mDialogs.dismiss();
            }
        });
        TextView lblTitle = layout.findViewById(R.id.lblTitle);
        TextView lblDetail = layout.findViewById(R.id.lblDetail);

        lblTitle.setText(title);
        lblDetail.setText(detail);
        // Lets long detail text scroll inside its TextView instead of being cut off.
        lblDetail.setMovementMethod(new ScrollingMovementMethod());

        mDialogs.show();
    }

    /**
     * Reports one notification as read. Offline, it returns silently and queues nothing, and the
     * displayed list is not updated.
     */
    private void sendNotificationReadApi(final String notificationID) {
        if (!new ConnectionDetector(mContext).isConnectingToInternet()) {
            return;
        }
        notificationReadModelCall =
                RestClient
                        .getInstance(getActivity())
                        .getApiService()
                        .setReadNotifications(
                                Utility.getClientId(mContext),
                                Utility.getApiKey(mContext),
                                String.valueOf(Utility.getLoginSessionId(mContext)),
                                notificationID);
        notificationReadModelCall.enqueue(new Callback<NotificationReadModel>() {
            @Override
            public void onResponse(@NonNull Call<NotificationReadModel> call, @NonNull final Response<NotificationReadModel> response) {
                // Hides the shared loader on any server response.
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }

                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Retries reuse the same notification id through a fresh call.
                        sendNotificationReadApi(notificationID);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            readmodel = response.body();
                            if (model.getStatus().equals("FAILURE")) {
                                if (model.getType().equalsIgnoreCase("user_not_login")) {
                                    if (isAdded())
                                        Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                                    return;
                                }
                                return;
                            }
                            if (readmodel == null) {

                                return;
                            }

                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<NotificationReadModel> call, @NonNull Throwable throwable) {
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }
            }
        });
    }

    /**
     * Fetches one channel's detail by item id. On success bindDataForChannels picks either the
     * player or the package screen.
     */
    private void sendApiCallForChannel(final String itemID) {
        if (!new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            return;
        }
        channelModelCall =
                RestClient
                        .getInstance(getActivity())
                        .getApiService()
                        .getSingleChannel(
                                Utility.getClientId(getActivity()),
                                Utility.getApiKey(getActivity()),
                                String.valueOf(Utility.getLoginSessionId(getActivity())),
                                itemID);
        channelModelCall.enqueue(new Callback<SingleChannelModel>() {
            @Override
            public void onResponse(@NonNull Call<SingleChannelModel> call, @NonNull final Response<SingleChannelModel> response) {
                // Responses that arrive after the fragment is detached are dropped, so getActivity
                // is never used without a host.
                if (!isAdded()) {
                    return;
                }
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Retries repeat the same item id through a fresh call.
                        sendApiCallForChannel(itemID);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            singlemodel = response.body();
                            // user_not_login logs the device out through the splash screen; any
                            // other FAILURE stops without any message.
                            if (singlemodel.getStatus().equals("FAILURE")) {
                                if (singlemodel.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(getActivity(), SplashScreen.class);
                                    return;
                                }
                                return;
                            }
                            if (singlemodel == null) {

                                return;
                            }
                            // Only a successful, non-FAILURE body reaches navigation.
                            bindDataForChannels();
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<SingleChannelModel> call, @NonNull Throwable throwable) {
                // A detached fragment skips the toast, since it has no activity to show it in.
                if (!isAdded()) {
                    return;
                }
                // A network error shows a short toast, and no navigation takes place.
                Toast.makeText(getActivity(), "not working", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Needs a loaded singlemodel whose data and item detail are non-null. The channel's lock flag
     * chooses between the package screen and direct playback.
     */
    private void bindDataForChannels() {
        if (singlemodel == null) {
            return;
        }
        // An isLock of exactly "1", compared without case, means a locked channel. Any other
        // value, such as "0", plays directly.
        if (singlemodel.getData().getItemDetail().getIsLock().equalsIgnoreCase("1")) {
            // When payments are restricted in the configuration, a dialog is shown instead of the
            // package screen.
            if (!myConfiguration.isPaymentRestrict()) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("com.ivanx.current.live.extra", singlemodel.getData().getItemDetail().getItemID());
                // The subscribe flag comes from the notification list model, which is loaded
                // because the tap came from that list.
                bundle1.putBoolean("com.ivanx.file.name.extra", model.getData().getSubscribe());
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(getActivity(), PackageViewMobActivity.class, false, bundle1);
                } else {
                    Utility.startActivity(getActivity(), PackageViewTabActivity.class, false, bundle1);
                }
            } else {
                myConfiguration.dialogPaymentRestrict();
            }
        } else {
            Bundle bundle1 = new Bundle();
            // Playback gets the stream path plus a live flag of 1 on the next line.
            bundle1.putString("com.ivanx.file.player.path.extra", singlemodel.getData().getItemDetail().getStream());
            bundle1.putInt("com.ivanx.current.live.extra", 1);
            // A catchup mode of "1" sets the show extra to true; any other value, for example "0",
            // sets it to false.
            if (singlemodel.getData().getItemDetail().getCatchupMode().equalsIgnoreCase("1")) {
                bundle1.putBoolean("com.ivanx.show.extra", true);
            } else {
                bundle1.putBoolean("com.ivanx.show.extra", false);
            }
            bundle1.putString("com.ivanx.file.name.extra", singlemodel.getData().getItemDetail().getTitle());
            bundle1.putString("com.ivanx.play.item.id.extra", singlemodel.getData().getItemDetail().getItemID());
            bundle1.putString("com.ivanx.play.channel_id.extra", singlemodel.getData().getItemDetail().getChannelNo());
            bundle1.putString("com.ivanx.play.type.extra", "live");
            bundle1.putString("com.ivanx.play.property.extra", "Live");
            bundle1.putString("KEY_IMAGE", singlemodel.getData().getItemDetail().getImageURL());
            bundle1.putString("KEY_CHANNEL_TYPE", singlemodel.getData().getItemDetail().getChannelType());
            bundle1.putString("com.ivanx.play.channel_ishd.extra", singlemodel.getData().getItemDetail().getIsHD());
            bundle1.putString("Subscription", singlemodel.getData().getItemDetail().getPurchaseType());
            // The player is always the landscape activity, with no Mob or Tab split.
            Utility.startActivity(getActivity(), PlayerLandscapeActivity.class, false, bundle1);
        }
    }
}
