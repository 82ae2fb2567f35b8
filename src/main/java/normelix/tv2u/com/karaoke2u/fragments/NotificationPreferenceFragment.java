/*
 * A fragment that shows the user's notification settings, with an on/off toggle for notifications,
 * another for the notification tone, and a list of notification groups. onCreate reads the app
 * configuration, whose translations label every text, from JSON in the default SharedPreferences.
 * onCreateView binds the views and calls sendApiCall, which fetches the server settings into
 * preferenceModel; bindData then sets the toggles, attaches their listeners and builds the group
 * adapter. Any change to a toggle or a group shows the Apply text. Tapping it sends the toggle
 * strings and the selected group identifiers through sendUpdateNotificationAPi, which hides Apply
 * again once the server accepts the update.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.MyApp;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.NotificationPreferenceAdapter;
import normelix.tv2u.com.karaoke2u.child_activities.NotificationsSettingMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.NotificationsSettingTabActivity;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.notification_preferences.NotificationPreferenceModel;
import normelix.tv2u.com.karaoke2u.models.notification_update.NotificationUpdateModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class NotificationPreferenceFragment extends Fragment {
    private RecyclerView recycle_view;
    private TextView titleTv, notificationSoundTv, notificationTv, headerTitleTv, notificationToneDescription, applyTv;
    /**
     * Created only in bindData when the server returns at least one group, so it stays null until
     * then; the item listener calls it without a check.
     */
    public NotificationPreferenceAdapter notificationPreferenceAdapter;
    private ToggleButton notificationTb, notificationSoundTb;
    private View disableNotification;
    private TabLayout tabLayout;
    /**
     * The request objects are kept in fields, but only the enqueue calls below use them.
     */
    private Call<NotificationPreferenceModel> notificationPreferenceModelCall;
    private Call<NotificationUpdateModel> notificationUpdateModelCall;
    /**
     * A non-null value makes sendApiCall bind from memory instead of fetching. It holds only a
     * non-FAILURE response body.
     */
    private NotificationPreferenceModel preferenceModel;
    private NotificationUpdateModel updateModel;
    private RelativeLayout mainRelativeLayout;
    /**
     * Each holds "1" when its toggle is checked and "0" otherwise. onCreateView, bindData and the
     * toggle listeners all keep them in step, and the update request reads them directly.
     */
    private String disable_notification, disable_notification_sound;
    public showLoading pdialog = showLoading.getInstance();
    Context mContext;
    Button lineBtn;
    private ImageView tvBack;
    private boolean isTablet;
    private Toolbar hedlay;
    /**
     * Identifiers of the selected groups. bindData rebuilds it from the server data, and the
     * adapter callback replaces it whenever the user changes a selection.
     */
    List<String> notificationList;
    AppConfiguration appConfiguration;
    private SharedPreferences shared;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Under key "MyObject". If the key is absent, the null string goes to Gson, whose fromJson
        // returns null for null input.
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.notification_preference_fragment, container, false);

        mContext = getActivity();
        recycle_view = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        tvBack = (ImageView) rootView.findViewById(R.id.back_btn);
        headerTitleTv = (TextView) rootView.findViewById(R.id.header_title_tv);
        titleTv = (TextView) rootView.findViewById(R.id.title_tv);
        notificationSoundTv = (TextView) rootView.findViewById(R.id.notification_sound_txt_tv);
        notificationTv = (TextView) rootView.findViewById(R.id.notification_txt_tv);
        applyTv = (TextView) rootView.findViewById(R.id.apply_tv);
        notificationToneDescription = (TextView) rootView.findViewById(R.id.notification_tone_description_tv);
        notificationTb = (ToggleButton) rootView.findViewById(R.id.notification_autoplay);
        notificationSoundTb = (ToggleButton) rootView.findViewById(R.id.notification_sound_autoplay);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        disableNotification = (View) rootView.findViewById(R.id.dim_notification);
        lineBtn = (Button) rootView.findViewById(R.id.line_btn);
        hedlay = (Toolbar) rootView.findViewById(R.id.hedlay);
        mainRelativeLayout = rootView.findViewById(R.id.main_rl);

        recycle_view.setHasFixedSize(true);
        recycle_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        notificationList = new ArrayList<>();


        // Tablets show the translated title in the content and hide the toolbar; phones show the
        // toolbar and hide the title. Apply starts hidden in both cases and appears only after a
        // change.
        if (isTablet) {
            mainRelativeLayout.setBackgroundResource(R.color.transparent);
            titleTv.setText(appConfiguration.getData().getTranslations().getNotifications_text());
            hedlay.setVisibility(View.GONE);
            applyTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.VISIBLE);
            applyTv.setTextSize(14);
        } else {
            hedlay.setVisibility(View.VISIBLE);
            applyTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
            applyTv.setTextSize(10);
        }


        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // join the distinct selected identifiers with commas
                Set<String> hs = new HashSet<>();
                // The HashSet drops duplicate identifiers, so the joined order follows the set and
                // not the list. For example, ["a", "b", "a"] gives "a,b" or "b,a".
                hs.addAll(notificationList);
                String filterText = "";
                for (String temp : new ArrayList<>(hs)) {
                    // The empty check stops a leading comma on the first element. An empty
                    // selection leaves filterText as "", and that empty string is sent.
                    if (filterText.equalsIgnoreCase("")) {
                        filterText = temp;
                    } else {
                        filterText = filterText + "," + temp;
                    }

                }

                // The toggle fields are read when the tap happens, so Apply sends whatever the
                // toggles show at that moment.
                sendUpdateNotificationAPi(true, disable_notification, disable_notification_sound, filterText);
            }
        });

        notificationToneDescription.setText(appConfiguration.getData().getTranslations().getNotification_tone_description());
        headerTitleTv.setText(appConfiguration.getData().getTranslations().getNotification_settings_title());

        notificationTv.setText(appConfiguration.getData().getTranslations().getNotifications_text());
        notificationSoundTv.setText(appConfiguration.getData().getTranslations().getNotification_tone_title());


        //      back
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The portrait_only resource chooses between the mobile and tablet settings
                // activities.
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    Utility.startActivity(mContext, NotificationsSettingMobActivity.class, true, null);
                } else {
                    Utility.startActivity(mContext, NotificationsSettingTabActivity.class, true, null);
                }
            }
        });


        // Runs before any server data arrives. The toggles still hold their layout state, so the
        // overlay and the strings match that state until bindData replaces it.
        if (notificationTb.isChecked()) {
            disableNotification.setVisibility(View.GONE);
            disable_notification = "1";
        } else {
            disableNotification.setVisibility(View.VISIBLE);
            disable_notification = "0";
        }

        if (notificationSoundTb.isChecked()) {
            disable_notification_sound = "1";
        } else {
            disable_notification_sound = "0";
        }


        // If the fragment instance already holds preferenceModel, for example when its view is
        // rebuilt, the cached settings are bound without a request.
        sendApiCall(true);

        return rootView;
    }

    /**
     * Only bindData calls this, after it has set the toggles from the server. That is why the
     * first setChecked calls do not reach these listeners or reveal Apply. A later call replaces
     * the earlier listeners.
     */
    public void setChangeListener() {
        // Add the listener to watch for changes to the switch
        notificationTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecking shows the dim overlay and makes it clickable. Checking hides it
                // again.
                if (!isChecked) {
                    disableNotification.setVisibility(View.VISIBLE);
                    disable_notification = "0";
                    disableNotification.setClickable(true);

                } else {
                    disableNotification.setVisibility(View.GONE);
                    disableNotification.bringToFront();
                    disable_notification = "1";

                }
                // Any toggle change reveals Apply. It stays visible until an update succeeds.
                applyTv.setVisibility(View.VISIBLE);
                applyTv.setText(appConfiguration.getData().getTranslations().getApply_text());

            }
        });
        notificationSoundTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    disable_notification_sound = "1";
                } else {
                    disable_notification_sound = "0";
                }
                applyTv.setVisibility(View.VISIBLE);
                applyTv.setText(appConfiguration.getData().getTranslations().getApply_text());
            }
        });
    }

    /**
     * Three cases return early: cached data is bound at once, no connection returns silently
     * without a loader, and otherwise a request is made. When offline, the toggles keep their
     * layout defaults.
     */
    private void sendApiCall(final boolean isShowProgress) {
        if (preferenceModel != null) {
            bindData();
            return;
        }
        ConnectionDetector cd = new ConnectionDetector(mContext);

        if (!cd.isConnectingToInternet()) {
            return;
        }

        if (isShowProgress && pdialog != null) {
            Utility.showLoader(getActivity(), pdialog);

        }

        // The login session id is converted to a string for the request, next to the client id and
        // API key.
        notificationPreferenceModelCall = RestClient.getInstance(getActivity()).getApiService().getNotificationsSettings(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)));
        notificationPreferenceModelCall.enqueue(new Callback<NotificationPreferenceModel>() {
            @Override
            public void onResponse(Call<NotificationPreferenceModel> call, final Response<NotificationPreferenceModel> response) {

                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }

                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // Re-sends the same fetch with the same progress flag. A successful retry
                        // runs through this same callback.
                        sendApiCall(isShowProgress);
                    }

                    @Override
                    public void goDefault() {
                        // A non-successful response that reaches goDefault is dropped without
                        // binding, and preferenceModel is left unchanged.
                        if (response.isSuccessful()) {
                            // The body is stored before its status is checked. For that reason the
                            // FAILURE branch below must reset the field to null.
                            preferenceModel = response.body();

                            if (preferenceModel == null) {
                                return;
                            }

                            // A "FAILURE" status is never bound and is not kept in preferenceModel,
                            // so later calls fetch again. Only type "user_not_login" logs the
                            // device out.
                            if (preferenceModel.getStatus().equals("FAILURE")) {
                                if (preferenceModel.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                                }
                                preferenceModel = null;
                                return;
                            }

                            bindData();
                        }

                    }
                });


            }

            @Override
            public void onFailure(Call<NotificationPreferenceModel> call, Throwable t) {

                // A transport failure only hides the loader. preferenceModel stays null, so the
                // next sendApiCall fetches again.
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }

            }
        });
    }

    private void bindData() {
        if (preferenceModel == null) {
            return;
        }
        // Only "1" (in any case) checks a toggle; every other value unchecks it.
        if (preferenceModel.getData().getNotificationSettings().getNotification().equalsIgnoreCase("1")) {
            notificationTb.setChecked(true);

        } else {
            notificationTb.setChecked(false);
        }
        if (preferenceModel.getData().getNotificationSettings().getNotificationTone().equalsIgnoreCase("1")) {
            notificationSoundTb.setChecked(true);
        } else {
            notificationSoundTb.setChecked(false);
        }

        // Attached after the setChecked calls, so loading server values does not count as a user
        // change.
        setChangeListener();
        // Repeats the sync from onCreateView, this time with the server values.
        if (notificationTb.isChecked()) {
            disableNotification.setVisibility(View.GONE);
            disable_notification = "1";
        } else {
            disableNotification.setVisibility(View.VISIBLE);
            disable_notification = "0";
        }

        if (notificationSoundTb.isChecked()) {
            disable_notification_sound = "1";
        } else {
            disable_notification_sound = "0";
        }

        notificationList = new ArrayList<>();

        // A missing group list skips this loop; the null check below controls whether the
        // adapter is created. An empty group list leaves the existing adapter in place.
        for (int i = 0; preferenceModel.getData().getNotificationSettings().getNotificationGroups() != null
                && i < preferenceModel.getData().getNotificationSettings().getNotificationGroups().size(); i++) {
            // For example, groups with ids a, b, c and isSelected "1", "0", "1" give
            // notificationList ["a", "c"].
            if (preferenceModel.getData().getNotificationSettings().getNotificationGroups().get(i).getIsSelected().equalsIgnoreCase("1")) {
                notificationList.add(preferenceModel.getData().getNotificationSettings().getNotificationGroups().get(i).getIdentifier());
            }

        }
        if (preferenceModel.getData().getNotificationSettings().getNotificationGroups() != null
                && preferenceModel.getData().getNotificationSettings().getNotificationGroups().size() > 0) {
            // The adapter receives the full group list, the current selection and the item
            // listener. Any later selection change comes back through that listener.
            notificationPreferenceAdapter = new NotificationPreferenceAdapter(mContext, preferenceModel.getData().getNotificationSettings().getNotificationGroups(),
                    notificationList, notificationfiltersListener);
            recycle_view.setAdapter(notificationPreferenceAdapter);
        }
    }

    private NotificationPreferenceAdapter.OnItemClickListener notificationfiltersListener = new NotificationPreferenceAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(List<String> list, int integer) {
            // The adapter returns the whole selection list, not a single change, so it replaces
            // notificationList outright. The Apply tap reads this list.
            notificationList = list;

            // Refreshes the rows from the clicked position onward.
            notificationPreferenceAdapter.notifyItemRangeChanged(integer, notificationPreferenceAdapter.getItemCount());
            applyTv.setVisibility(View.VISIBLE);
            applyTv.setText(appConfiguration.getData().getTranslations().getApply_text());

        }
    };


    /**
     * Offline, this returns without feedback and Apply stays visible, so the user can tap it
     * again.
     */
    private void sendUpdateNotificationAPi(final boolean isShowProgress, final String notificationActivate, final String notificationSound, final String notificationfilter) {
        ConnectionDetector cd = new ConnectionDetector(mContext);

        if (!cd.isConnectingToInternet()) {
            return;
        }

        if (isShowProgress && pdialog != null) {
            Utility.showLoader(getActivity(), pdialog);

        }

        // The on/off values sent here are the current fields, not the notificationActivate and
        // notificationSound parameters. Those parameters only choose the analytics event below.
        notificationUpdateModelCall = RestClient.getInstance(getActivity()).getApiService().setUpdateNotificationsSettings(Utility.getClientId(mContext),
                Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), disable_notification, disable_notification_sound, notificationfilter);
        notificationUpdateModelCall.enqueue(new Callback<NotificationUpdateModel>() {
            @Override
            public void onResponse(Call<NotificationUpdateModel> call, final Response<NotificationUpdateModel> response) {

                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }

                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // The retry passes the same parameters, but the request again reads the
                        // fields as they are when the retry runs.
                        sendUpdateNotificationAPi(isShowProgress, notificationActivate, notificationSound, notificationfilter);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            updateModel = response.body();

                            if (updateModel == null) {
                                return;
                            }

                            // On a FAILURE status Apply stays visible. A "user_not_login" type
                            // also logs the device out.
                            if (updateModel.getStatus().equals("FAILURE")) {
                                if (updateModel.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                                }
                                return;
                            }

                            Bundle arg = new Bundle();
                            String event = "";
                            // The event is named from notificationActivate: "1" in any case gives
                            // the ON event, and any other value gives OFF. The event is logged
                            // even when only the tone or the groups changed.
                            if (notificationActivate.equalsIgnoreCase("1"))
                                event = "NOTIFICATION_SWITCH_ON";
                            else
                                event = "NOTIFICATION_SWITCH_OFF";

                            // The event is logged with an empty Bundle, so it carries no
                            // parameters.
                            MyApp.getFirebaseAnalytics().logEvent(event, arg);
                            // Hiding Apply marks the current toggles and selection as saved. The
                            // next change shows it again.
                            applyTv.setVisibility(View.GONE);

                        }

                    }
                });


            }

            @Override
            public void onFailure(Call<NotificationUpdateModel> call, Throwable t) {

                // A transport failure only hides the loader. Apply stays visible, so the update
                // can be tried again.
                if (pdialog != null) {
                    Utility.hideLoader(pdialog);
                }

            }
        });
    }
}
