package normelix.tv2u.com.karaoke2u.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.media.session.MediaControllerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.MyApp;
import normelix.tv2u.com.karaoke2u.activities.PlayerScreen;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.epg.adapters.EPGTimeAdapter;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.activity_state.ActivityState;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.translations.Translations;
import normelix.tv2u.com.karaoke2u.models.logout.Logout;
import normelix.tv2u.com.karaoke2u.models.player.PlayerResponseModel;
import normelix.tv2u.com.karaoke2u.models.playlistdetails.Item;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.services.MusicPlayerService;
import normelix.tv2u.com.karaoke2u.services.RadioPlayerService;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * The app's shared static helpers: the values kept in the default SharedPreferences (client
 * credentials, the login session, the cached configuration, the music queue), the HTTP-code
 * check every API callback goes through, navigation and session ends, the shared loader, value
 * formatting and input checks, the device facts sent with requests, and player helpers.
 */
public class Utility {

    // Preference keys written by the screens and read back here or by other screens.
    public static final String APP_LOGIN_STATE = "app_login_state";
    public static final String APP_LOGIN_WITH_PHONE_NUMBER = "app_login_with_phone_number";
    /**
     * Holds the user's region (SessionInformation.State) saved at sign-in. It shares the key of
     * the located region, as the sign-in also saves the session's "country" and "city", so the
     * State header carries it until the next location fix.
     */
    public static final String LOGIN_STATE_KEY = "state";
    public static final String USER_ID = "UserID";
    public static final String LOGGED_IN_USER_ID = "LoggedInUserID";
    /**
     * The session id as the text the server sent. The number itself is kept as an int under
     * "LoginSessionID" (read by getLoginSessionId), so this is a key of its own.
     */
    public static final String LOGIN_SESSION_ID_KEY = "login_session_id";
    /**
     * Whether the signed-in user holds a subscription. It is the flag SplashScreen resets to false
     * for a logged-out Facebook user.
     */
    public static final String IS_USER_SUBSCRIBED_KEY = "subscription";
    public static final String EMAIL = "email";
    public static final String SHOWPROFILEPICOFFACEBOOK = "showProfilePicOfFacebook";
    public static final String PhoneNumber = "phoneNumber";
    public static final String PARENTAL_STATUS = "parental_status";
    public static final String IsRtl = "is_rtl";
    public static final String SP_MULTI_LANGUAGE = "multi_language";
    public static final String LOAD_MORE = "load_more";
    public static final String LOAD_MORE_INDEX = "load_more_index";
    public static final String UPDATE_EPG_DATA = "update_epg_data";
    public static final String MOVIES_FILTER = "movies_filter";
    public static final String SERIES_FILTER = "series_filter";
    public static final String LOCAL_TOTAL_RECORD = "local_total_record";
    public static final String IS_CHANNEL_ENABLE = "is_channel_enable";
    public static final String IS_RADIO_ENABLE = "is_radio_enable";
    public static final String IS_VOD_ENABLE = "is_vod_enable";
    public static final String IS_CHAT_ENABLE = "is_chat_enable";
    /** Holds the configuration's isBrowsingAllowed value ("1" lets unsubscribed users browse). */
    public static final String IS_SUBSCRIBED = "is_subscribed";
    public static final String Multiple_Subscription = "multiple_subscription";
    public static final String WEB_SERVER_URL = "web_server_url";
    public static final String WEB_SERVER_APP_VERSION = "web_server_app_version";

    // Bundle keys.
    public static final String TYPE = "com.ivanx.type.extra";
    public static final String IS_USER_SUBSCRIBED_BANNERS_EXTRA = "com.ivanx.is.user.subscribed.banners.extra";

    /** Channel type of premium channels, in lower case. */
    public static final String PREMIUM = "premium";

    /**
     * Hours at or below this count as expired in StringUtil.minusTime, which also needs the
     * count to be negative.
     */
    public static final int MAX_HOURS = 0;

    /** The time this class was loaded. */
    public static Date date = new Date();

    /**
     * The device's public IP sent with sign-in and sign-up. Nothing in the app looks it up, so it
     * is sent empty and the server sees the address the request comes from.
     */
    public static String MY_GLOBAL_IP = "";

    // Shared flags.
    public static boolean iS_VOUCHER_ENABLED = false;
    public static boolean CAN_PLAY_NEXT = false;
    public static boolean isFavouriteMusicNeedToRefresh = false;
    public static boolean isFromFavouritePlayNext = false;
    public static boolean isPlaySongThroughServiceNotification = false;

    // Keys used only here.
    private static final String QUEUE_SONGS = "queue_songs";
    private static final String SELECTED_ALBUM_SONGS = "selected_album_songs";
    private static final String ON_RADIO_PAGE = "on_radio_page";
    private static final String FCM_REGISTRATION_TOKEN = "fcm_registration_token";
    private static final String GCM_REGISTRATION_TOKEN = "gcm_registration_token";

    /**
     * HTTP codes that say the server or a gateway could not serve the request right now, so the
     * same request may succeed when sent again.
     */
    private static final int[] RETRY_CODES = {408, 502, 503, 504};
    /** Consecutive retries allowed before the response is handed to goDefault anyway. */
    private static final int MAX_RETRIES = 3;
    private static int retryCount = 0;

    private static MediaControllerCompat mediaControllerCompat;

    /** The orientation of the full-screen channel list, stored by MyConfiguration. */
    public enum FullScreenChannelListOrientation {
        HORIZONTAL("horizontal"),
        VERTICAL("vertical");

        private final String value;

        FullScreenChannelListOrientation(String value) {
            this.value = value;
        }

        public String getFullScreenChannelListOrientation() {
            return value;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    //region Stored state

    /** The client id stored by SplashScreen after client authentication; null before it. */
    public static String getClientId(Context context) {
        return prefs(context).getString("ClientID", null);
    }

    /** The API key stored by SplashScreen after client authentication; null before it. */
    public static String getApiKey(Context context) {
        return prefs(context).getString("APIKEY", null);
    }

    /** The login session id stored at sign-in; 0 for a guest. */
    public static int getLoginSessionId(Context context) {
        return prefs(context).getInt("LoginSessionID", 0);
    }

    public static boolean isUserLogin(Context context) {
        return prefs(context).getBoolean(APP_LOGIN_STATE, false);
    }

    /** The signed-in user's id, or an empty text for a guest. */
    public static String getUserId(Context context) {
        return prefs(context).getString(USER_ID, "");
    }

    /** The language code the user picked, or null when none was picked yet. */
    public static String getLanguageCode(Context context) {
        return prefs(context).getString("langcode", null);
    }

    /** The language code the user picked, "en" when none was picked yet. */
    public static String getSelectedLanguageCode(Context context) {
        return prefs(context).getString("langcode", "en");
    }

    /** The configuration's isBrowsingAllowed value, or null before the configuration arrived. */
    public static String getIsBrowsingAllow(Context context) {
        return prefs(context).getString(IS_SUBSCRIBED, null);
    }

    /**
     * True when a signed-in user may not go on without a subscription: browsing is not allowed
     * (isBrowsingAllowed other than "1") and the server did not report the user as subscribed.
     * A missing subscribe value counts as not subscribed.
     */
    public static boolean isSubscribed(String isBrowsingAllowed, Boolean subscribe) {
        return !"1".equalsIgnoreCase(isBrowsingAllowed) && !Boolean.TRUE.equals(subscribe);
    }

    /**
     * Whether a dotted version is above another, compared number by number: "1.10" is above
     * "1.6", and "1.6.1" is above "1.6". A part that is not a number throws NumberFormatException.
     */
    public static boolean isNewerVersion(String version, String than) {
        String[] parts = version.trim().split("\\."), thanParts = than.split("\\.");
        for (int i = 0; i < Math.max(parts.length, thanParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int thanPart = i < thanParts.length ? Integer.parseInt(thanParts[i]) : 0;
            if (part != thanPart) {
                return part > thanPart;
            }
        }
        return false;
    }

    public static boolean isChannelEnable(Context context) {
        return "1".equals(prefs(context).getString(IS_CHANNEL_ENABLE, null));
    }

    public static boolean isRadioEnable(Context context) {
        return "1".equals(prefs(context).getString(IS_RADIO_ENABLE, null));
    }

    public static boolean isVodEnable(Context context) {
        return "1".equals(prefs(context).getString(IS_VOD_ENABLE, null));
    }

    public static boolean isChatEnabled(Context context) {
        return "1".equals(prefs(context).getString(IS_CHAT_ENABLE, null));
    }

    /**
     * The configuration has no switch for music (its ContentAvailability carries Radio, Channels
     * and Vods only), so the music module is always on.
     */
    public static boolean isMusicEnable(Context context) {
        return true;
    }

    /** True for a user who signed in through the operator's number detection or OTP. */
    public static boolean isSmartFrenUser() {
        return prefs(MyApp.context).getBoolean("isUserSmartFren", false);
    }

    /** Marks whether the radio detail screen is on display. */
    public static void setOnRadioPage(Context context, boolean isOnRadioPage) {
        prefs(context).edit().putBoolean(ON_RADIO_PAGE, isOnRadioPage).apply();
    }

    /**
     * The share of the profile fields filled in, in percent: name, e-mail, date of birth and
     * gender count 25 each.
     */
    public static int getProfilePercentage(Context context) {
        SharedPreferences shared = prefs(context);
        String[] fields = {shared.getString("full_name", null), shared.getString(EMAIL, null),
                shared.getString("DOB", null), shared.getString("Gender", null)};
        int filled = 0;
        for (String field : fields) {
            if (field != null && field.trim().length() > 0) {
                filled++;
            }
        }
        return filled * 100 / fields.length;
    }

    /** The FCM token last saved, or null. */
    public static String getFcmRegistrationToken(Context context) {
        return prefs(context).getString(FCM_REGISTRATION_TOKEN, null);
    }

    /** Saves the FCM token; null removes it. */
    public static void saveFcmRegistrationToken(Context context, String token) {
        prefs(context).edit().putString(FCM_REGISTRATION_TOKEN, token).apply();
    }

    /** Saves the older GCM token; null removes it. */
    public static void saveGcmRegistrationToken(Context context, String token) {
        prefs(context).edit().putString(GCM_REGISTRATION_TOKEN, token).apply();
    }

    /** The configuration cached by SplashScreen under "MyObject", or null before it arrived. */
    private static AppConfiguration getAppConfiguration(Context context) {
        return new Gson().fromJson(prefs(context).getString("MyObject", null), AppConfiguration.class);
    }

    /** The translations of the cached configuration. */
    public static Translations getTranslation(Context context) {
        return getAppConfiguration(context).getData().getTranslations();
    }

    /**
     * The translations of the cached configuration as a map from their JSON key to the text. The
     * map is empty when no configuration is cached.
     */
    public static HashMap getTranslations(Context context) {
        HashMap<String, String> translations = new HashMap<>();
        String json = prefs(context).getString("MyObject", null);
        if (json == null) {
            return translations;
        }
        JsonObject data = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("Data");
        if (data != null && data.has("Translations")) {
            JsonElement element = data.get("Translations");
            HashMap<String, String> map = new Gson().fromJson(element, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (map != null) {
                translations.putAll(map);
            }
        }
        return translations;
    }

    /**
     * The text stored under key in a map from getTranslations. A null map is read again from the
     * cached configuration. A missing key gives null.
     */
    public static String getTranslationValueByKey(HashMap hashMap, String key, Context context) {
        HashMap map = hashMap != null ? hashMap : getTranslations(context);
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    /** A translation text read from the cached configuration, as shown; null gives "". */
    public static String getStringFromJson(Context context, String text) {
        return text == null ? "" : text;
    }

    /** Logs the configuration values the app runs with. */
    public static void showAppConfigParameters(Context context) {
        SharedPreferences shared = prefs(context);
        Log.d("AppConfig", "channels=" + shared.getString(IS_CHANNEL_ENABLE, null)
                + " radio=" + shared.getString(IS_RADIO_ENABLE, null)
                + " vod=" + shared.getString(IS_VOD_ENABLE, null)
                + " chat=" + shared.getString(IS_CHAT_ENABLE, null)
                + " browsingAllowed=" + shared.getString(IS_SUBSCRIBED, null)
                + " multipleSubscription=" + shared.getString(Multiple_Subscription, null)
                + " appVersion=" + shared.getString(WEB_SERVER_APP_VERSION, null)
                + " appUrl=" + shared.getString(WEB_SERVER_URL, null));
    }

    //endregion

    //region API responses and session

    /**
     * Sorts an API response by its HTTP code. 408, 502, 503 and 504 mean the request could not
     * be served right now, so handler.onFailure (which sends the same request again) is called,
     * at most MAX_RETRIES times in a row. Any other code, or a retry beyond that, goes to
     * handler.goDefault, where the callers read the body of a successful response and drop the
     * others. The count restarts with every response that goes to goDefault.
     */
    public static void isFailure(Context context, int code, DynamicAPIHandler handler) {
        boolean retry = false;
        for (int retryCode : RETRY_CODES) {
            if (code == retryCode) {
                retry = true;
                break;
            }
        }
        if (retry && retryCount < MAX_RETRIES) {
            retryCount++;
            handler.onFailure();
        } else {
            retryCount = 0;
            handler.goDefault();
        }
    }

    /**
     * Called when the home screen goes away. The API base URLs are fixed in RestClient, so
     * nothing switched them at run time; what is dropped is the pending retry count of isFailure.
     */
    public static void flushDynamicAPIUrls(Context context) {
        retryCount = 0;
    }

    /**
     * True when the user must sign in first. The callers open the sign-in screen themselves.
     */
    public static boolean navigateToLogin(Context context) {
        return !isUserLogin(context);
    }

    /**
     * Starts cls with the bundle as extras (none when null). finish closes the calling activity.
     * A context that is not an activity starts the screen in a new task.
     */
    public static void startActivity(Context context, Class<?> cls, boolean finish, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Signs the user out: tells the server to end the session, clears the stored session and
     * restarts at the splash screen, which loads the configuration again for a guest.
     */
    public static void Logout(Context context, SharedPreferences shared) {
        Call<Logout> logoutCall = RestClient.getInstance(context).getApiService()
                .userLogout(getClientId(context), getApiKey(context), getLoginSessionId(context));
        logoutCall.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
            }
        });
        clearSession(context, shared);
        restartAt(context, SplashScreen.class);
    }

    /**
     * Ends a session the server no longer knows (or another device closed): clears the stored
     * session and restarts at cls, with every other screen closed.
     */
    public static void LogoutDeviceManager(Context context, Class<?> cls) {
        clearSession(context, prefs(context));
        restartAt(context, cls);
    }

    /**
     * Stops the user's music and removes what sign-in stored about the user and the session. The
     * client credentials, language, configuration and location stay.
     */
    private static void clearSession(Context context, SharedPreferences shared) {
        PlayerScreen playerScreen = MusicPlayerService.playerScreen;
        if (playerScreen != null) {
            playerScreen.stopPlayer();
        }
        shared.edit()
                .putBoolean(APP_LOGIN_STATE, false)
                .putBoolean("userAlreadyRegister", false)
                .remove("LoginSessionID")
                .remove(LOGIN_SESSION_ID_KEY)
                .remove(USER_ID)
                .remove(LOGGED_IN_USER_ID)
                .remove("SessionID")
                .remove("Session")
                .remove("full_name")
                .remove(EMAIL)
                .remove("password")
                .remove("ProfileImg")
                .remove("DOB")
                .remove("Gender")
                .remove("PhoneNo")
                .remove("preferred_country_code")
                .remove(PhoneNumber)
                .remove(APP_LOGIN_WITH_PHONE_NUMBER)
                .remove(IS_USER_SUBSCRIBED_KEY)
                .remove("Subscription")
                .remove("userSignInFromFb")
                .remove(SHOWPROFILEPICOFFACEBOOK)
                .remove(PARENTAL_STATUS)
                .remove("isUserSmartFren")
                .remove(QUEUE_SONGS)
                .remove(SELECTED_ALBUM_SONGS)
                .remove("currentPlayingItemId")
                .apply();
    }

    private static void restartAt(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Tells the user that the tapped item is not available where they are (the item's
     * IsContentBlock is "1").
     */
    public static void contentBlockClick(Context context) {
        Toast.makeText(context, getTranslation(context).getProgram_unavailable_text(), Toast.LENGTH_LONG).show();
    }

    /**
     * Shares a link to the item that SplashScreen's deep-link handling opens again: series as
     * ".../tvseries/ID", albums as ".../music/ID", anything else as ".../movie/ID".
     */
    public static void shareApp(Context context, String id, String type) {
        String path;
        if ("series".equalsIgnoreCase(type)) {
            path = "tvseries/";
        } else if ("album".equalsIgnoreCase(type)) {
            path = "music/";
        } else {
            path = "movie/";
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, RestClient.WEB_BASE_URL + path + id);
        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.chooser_title));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** Reports the app coming to the foreground for a signed-in user. */
    public static void sendApplicationStateForegroundApi(Context context) {
        sendApplicationState(context, "foreground");
    }

    /** Reports the app going to the background for a signed-in user. */
    public static void sendApplicationStateBackgroundApi(Context context) {
        sendApplicationState(context, "background");
    }

    private static void sendApplicationState(Context context, String state) {
        if (!isUserLogin(context)) {
            return;
        }
        Call<ActivityState> call = RestClient.getInstance(context).getApiService()
                .setActivityState(getClientId(context), getApiKey(context), getLoginSessionId(context), state);
        call.enqueue(new Callback<ActivityState>() {
            @Override
            public void onResponse(Call<ActivityState> call, Response<ActivityState> response) {
            }

            @Override
            public void onFailure(Call<ActivityState> call, Throwable t) {
            }
        });
    }

    /** Sends a prepared end-of-playback call; its answer is not needed. */
    public static void sendPlayerSessionEnd(Call<PlayerResponseModel> call) {
        call.enqueue(new Callback<PlayerResponseModel>() {
            @Override
            public void onResponse(Call<PlayerResponseModel> call, Response<PlayerResponseModel> response) {
            }

            @Override
            public void onFailure(Call<PlayerResponseModel> call, Throwable t) {
            }
        });
    }

    /**
     * Ends the radio playback session stored under "redio_session_id" with the given progress,
     * played seconds and play status.
     */
    public static void sendPlayerSessionEnd(Context context, String playProgress, String playedDuration, String playStatus, SharedPreferences shared) {
        sendPlayerSessionEnd(RestClient.getInstance(context).getApiService().endSession(getClientId(context),
                getApiKey(context), String.valueOf(getLoginSessionId(context)), shared.getString("redio_session_id", null),
                playProgress, playedDuration, playStatus));
    }

    //endregion

    //region Loader and views

    /**
     * Shows the shared loader over the given screen. A loader already up on that screen stays;
     * one left on another screen is closed. Without a running activity there is no window to
     * show it in, and nothing is shown.
     */
    public static void showLoader(Context context, showLoading loader) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (loader.mDialog != null && loader.mDialog.isShowing()) {
            if (ownerActivity(loader.mDialog) == context) {
                return;
            }
            hideLoader(loader);
        }
        loader.mDialog = new CustomLoadingDialog(context);
        loader.mDialog.show();
    }

    /**
     * Closes the shared loader. A loader whose screen is already destroyed went away with its
     * window and is left alone.
     */
    public static void hideLoader(showLoading loader) {
        if (loader.mDialog != null && loader.mDialog.isShowing()) {
            Activity owner = ownerActivity(loader.mDialog);
            if (owner == null || !owner.isDestroyed()) {
                loader.mDialog.dismiss();
            }
        }
    }

    /** The activity a dialog was built for, or null for one built on another context. */
    private static Activity ownerActivity(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Ignores taps on the view for a second, so a double tap acts once. */
    public static void doubleClickHandler(View view) {
        doubleClickHandlercustomtime(view, 1000);
    }

    /** Ignores taps on the view for the given milliseconds. */
    public static void doubleClickHandlercustomtime(final View view, int milliseconds) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, milliseconds);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Full screen: hides the status and navigation bars until the user swipes them back. */
    public static void hideSystemUI(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** Shows the status and navigation bars again. */
    public static void showSystemUI(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** The screen rotation, one of Surface.ROTATION_0/90/180/270. */
    public static int getScreenRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Draws the view in grey tones, or in colour again. */
    public static void setGrayScale(View view, boolean grayScale) {
        if (grayScale) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /** Gives a poster image the 2:3 shape of its picture once its width is known. */
    public static void resizeImage(final ImageView imageView, Context context) {
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                if (width > 0) {
                    view.removeOnLayoutChangeListener(this);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = width * 3 / 2;
                    view.setLayoutParams(params);
                }
            }
        });
    }

    /** A dialog with the message, an OK button that runs okListener and a Cancel button. */
    public static void showMessageOKCancel(Context context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    //endregion

    //region Formatting and checks

    /** The epoch-millisecond time in the given SimpleDateFormat pattern, in the device's zone. */
    public static String getDate(long milliSeconds, String dateFormat) {
        return new SimpleDateFormat(dateFormat).format(new Date(milliSeconds));
    }

    /**
     * A duration given in seconds: "HH:mm:ss" for videos (withHours true), "mm:ss" for songs,
     * where the minutes go past 59 for songs of an hour or more.
     */
    public static String duratonformat(String seconds, boolean withHours) {
        int total = Integer.parseInt(seconds.trim());
        if (withHours) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", total / 3600, (total % 3600) / 60, total % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", total / 60, total % 60);
    }

    /** A duration given in seconds as whole minutes. */
    public static String duratonMinutformat(String seconds) {
        return String.valueOf(Integer.parseInt(seconds.trim()) / 60);
    }

    /**
     * How long ago an epoch-millisecond time was: "Just now" within a minute, then minutes, hours
     * or days ago.
     */
    public static String covertTimeToText(long time) {
        long seconds = (System.currentTimeMillis() - time) / 1000;
        if (seconds < 60) {
            return "Just now";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        }
        long days = hours / 24;
        return days + (days == 1 ? " day ago" : " days ago");
    }

    public static int convertDpToPixel(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int convertPixelToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * The EPG width of a span in minutes. One hour is one header cell of EPGTimeAdapter.minsWidth
     * dp.
     */
    public static int convertMinsToPixel(Context context, int minutes) {
        return Math.round(minutes * EPGTimeAdapter.minsWidth * context.getResources().getDisplayMetrics().density / 60f);
    }

    /** The EPG width of a span in milliseconds, at the scale of convertMinsToPixel. */
    public static int convertMiliToPixel(Context context, long milliSeconds) {
        return Math.round(milliSeconds * EPGTimeAdapter.minsWidth * context.getResources().getDisplayMetrics().density / 3600000f);
    }

    /**
     * How far the current time is into the span from start to end (epoch milliseconds), scaled to
     * max. An empty span gives 0.
     */
    public static int getProgressValue(double startTime, double endTime, int max) {
        if (endTime <= startTime) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - startTime) * max / (endTime - startTime));
    }

    /** "monthly" becomes "Monthly"; null and empty text stay as they are. */
    public static String capitalizeFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Makes a text fit for an HTTP header, which takes printable ASCII only: accents are dropped
     * from letters ("São Paulo" becomes "Sao Paulo") and any other character is removed.
     */
    public static String replaceAllASCIILetters(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").replaceAll("[^\\x20-\\x7E]", "");
    }

    /**
     * False when the text holds a character used to break out of markup or queries
     * (&lt; &gt; " ' ` \ ;) or a control character. Null is not valid.
     */
    public static boolean validInputFields(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ("<>\"'`\\;".indexOf(c) >= 0 || Character.isISOControl(c)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A number typed after the separately shown country code: 7 to 15 digits.
     */
    public static boolean isValidMobile(String phone) {
        return phone != null && phone.matches("[0-9]{7,15}");
    }

    /**
     * Where the national part of an Indonesian phone number starts: after "+62", "62" or a
     * leading "0", or at the start when the number begins with another digit. -1 rejects it.
     */
    public static int validPhoneNumber(String phone) {
        if (phone.startsWith("+62")) {
            return 3;
        } else if (phone.startsWith("62")) {
            return 2;
        } else if (phone.startsWith("0")) {
            return 1;
        } else if (phone.length() > 0 && phone.charAt(0) >= '1' && phone.charAt(0) <= '9') {
            return 0;
        }
        return -1;
    }

    /** True when the text is made of digits only, however long (phone numbers pass). */
    public static boolean isInteger(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    //endregion

    //region Device facts

    public static String getOs(Context context) {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device type of this build (phone or tablet), as the app's resources name it. */
    public static String getDevice(Context context) {
        return context.getString(R.string.deviceType);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.MANUFACTURER;
    }

    /** The mobile network operator's name, empty without one. */
    public static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null || manager.getNetworkOperatorName() == null) {
            return "";
        }
        return manager.getNetworkOperatorName();
    }

    /** The kind of the active connection: "WIFI", "2G", "3G", "4G", "5G", or "" without one. */
    public static String getNetworkClass(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "";
        }
    }

    /** The device's Android id, which identifies it to the server. */
    public static String getDeviceToken(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's time-zone id, for example "Asia/Jakarta". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static boolean isNetworkAvailable(Context context) {
        return new ConnectionDetector(context).isConnectingToInternet();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The key hash of the app's signing certificate that Facebook login asks for; "" if unknown. */
    public static String getHashKeyForFacebook(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                }
            }
        } catch (Exception e) {
            Log.e("Utility", "No key hash", e);
        }
        return "";
    }

    //endregion

    //region Music queue

    /** The songs queued for the music player, oldest first; empty when none are queued. */
    public static List<Item> getQueue(Context context) {
        String json = prefs(context).getString(QUEUE_SONGS, null);
        List<Item> queue = json == null ? null : new Gson().<List<Item>>fromJson(json, new TypeToken<List<Item>>() {
        }.getType());
        return queue == null ? new ArrayList<Item>() : queue;
    }

    private static void saveQueue(Context context, List<Item> queue) {
        prefs(context).edit().putString(QUEUE_SONGS, new Gson().toJson(queue)).apply();
    }

    /** Appends the songs to the queue, leaving out those already queued (same item id). */
    public static void addArrayToQueue(Context context, List<Item> items) {
        List<Item> queue = getQueue(context);
        for (Item item : items) {
            if (indexInQueue(queue, item.getItemID()) == -1) {
                queue.add(item);
            }
        }
        saveQueue(context, queue);
    }

    private static int indexInQueue(List<Item> queue, String itemId) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getItemID() != null && queue.get(i).getItemID().equalsIgnoreCase(itemId)) {
                return i;
            }
        }
        return -1;
    }

    public static void removeItemFromQue(Context context, String itemId) {
        List<Item> queue = getQueue(context);
        int index;
        while ((index = indexInQueue(queue, itemId)) != -1) {
            queue.remove(index);
        }
        saveQueue(context, queue);
    }

    public static void clearQues(Context context) {
        prefs(context).edit().remove(QUEUE_SONGS).apply();
    }

    /** Keeps the full song list of the album or playlist a single played song was picked from. */
    public static void setSelectedAlbumArray(Context context, List<Item> items) {
        prefs(context).edit().putString(SELECTED_ALBUM_SONGS, new Gson().toJson(items)).apply();
    }

    /**
     * Queues the songs and plays the first of them in the background, through the shared music
     * player the mini player shows.
     */
    public static void setBackgroundMusic(Context context, List<Item> items) {
        addArrayToQueue(context, items);
        List<Item> queue = getQueue(context);
        Context appContext = context.getApplicationContext();
        PlayerScreen playerScreen = PlayerScreen.getInstance(appContext);
        playerScreen.setPlayerUtils(new PlayerUtils((Application) appContext));
        playerScreen.setSongsArray(queue);
        playerScreen.initPlayer();
        int index = indexInQueue(queue, items.get(0).getItemID());
        playerScreen.playThroughPosition(index == -1 ? 0 : index);
    }

    /** Pauses the music player, so radio or live video does not play over it. */
    public static void stopMusicModule(Context context) {
        PlayerScreen playerScreen = PlayerScreen.getInstance(context.getApplicationContext());
        if (playerScreen.getPlayWhenReady()) {
            playerScreen.setPlayWhenPlayerReady(false);
        }
    }

    /** Flips the favourite mark of the queued song with this id, after the server flipped it. */
    public static void changeFavouriteType(Context context, String itemId) {
        List<Item> queue = getQueue(context);
        for (Item item : queue) {
            if (item.getItemID() != null && item.getItemID().equalsIgnoreCase(itemId)) {
                item.setIsFavourite(!item.getIsFavourite());
            }
        }
        saveQueue(context, queue);
    }

    /** Clears the favourite mark of every queued song, after all favourites were removed. */
    public static void changeStatusOfAllFavouriteType(Context context) {
        List<Item> queue = getQueue(context);
        for (Item item : queue) {
            item.setIsFavourite(false);
        }
        saveQueue(context, queue);
    }

    /**
     * Marks the queued songs found in a (possibly partial) list of the user's favourites as
     * favourite.
     */
    public static void checkAndChangeFavouriteType(Context context, List<Item> favourites) {
        List<Item> queue = getQueue(context);
        for (Item item : queue) {
            if (indexInQueue(favourites, item.getItemID()) != -1) {
                item.setIsFavourite(true);
            }
        }
        saveQueue(context, queue);
    }

    /** Sets the favourite mark of the queued songs of an album that was added or removed. */
    public static void checkAndChangeFavouriteTypeThroughAlbumId(Context context, String albumId, boolean isFavourite) {
        List<Item> queue = getQueue(context);
        for (Item item : queue) {
            if (item.getAlbumIDs() != null && item.getAlbumIDs().equalsIgnoreCase(albumId)) {
                item.setIsFavourite(isFavourite);
            }
        }
        saveQueue(context, queue);
    }

    //endregion

    //region Player

    /** A data source factory for streams, with the bandwidth meter (null for none). */
    public static DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(MyApp.context, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    /** An HTTP data source factory with the app's user agent and the bandwidth meter (or none). */
    public static HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(MyApp.context, MyApp.context.getString(R.string.app_name)))
                .setTransferListener(bandwidthMeter);
    }

    /**
     * A track's label: resolution, bitrate and id for video; language, channels and sample rate,
     * bitrate and id for audio; language, bitrate and id otherwise. "unknown" when none is known.
     */
    public static String buildTrackName(Format format) {
        String trackName;
        if (MimeTypes.isVideo(format.sampleMimeType)) {
            trackName = join(join(buildResolutionString(format), buildBitrateString(format)), buildTrackIdString(format));
        } else if (MimeTypes.isAudio(format.sampleMimeType)) {
            trackName = join(join(join(buildLanguageString(format), buildAudioPropertyString(format)),
                    buildBitrateString(format)), buildTrackIdString(format));
        } else {
            trackName = join(join(buildLanguageString(format), buildBitrateString(format)), buildTrackIdString(format));
        }
        return trackName.length() == 0 ? "unknown" : trackName;
    }

    /**
     * A video quality label for the stream picker, "width x height, bitrate" (for example
     * "1280x720, 2.50Mbit"); "unknown" when neither is known.
     */
    public static String buildTrackNameForABR(Format format) {
        String trackName = join(buildResolutionString(format), buildBitrateString(format));
        return trackName.length() == 0 ? "unknown" : trackName;
    }

    private static String buildResolutionString(Format format) {
        return format.width == Format.NO_VALUE || format.height == Format.NO_VALUE ? "" : format.width + "x" + format.height;
    }

    private static String buildAudioPropertyString(Format format) {
        return format.channelCount == Format.NO_VALUE || format.sampleRate == Format.NO_VALUE
                ? "" : format.channelCount + "ch, " + format.sampleRate + "Hz";
    }

    private static String buildLanguageString(Format format) {
        return TextUtils.isEmpty(format.language) || "und".equals(format.language) ? "" : format.language;
    }

    private static String buildBitrateString(Format format) {
        return format.bitrate == Format.NO_VALUE ? "" : String.format(Locale.US, "%.2fMbit", format.bitrate / 1000000f);
    }

    private static String buildTrackIdString(Format format) {
        return format.id == null ? "" : "id:" + format.id;
    }

    private static String join(String first, String second) {
        return first.length() == 0 ? second : (second.length() == 0 ? first : first + ", " + second);
    }

    /** True when the player fell behind the live window of a live stream. */
    public static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /** The radio player's controller, kept by the radio screen once it connects. */
    public static MediaControllerCompat getMediaControllerCompat() {
        return mediaControllerCompat;
    }

    public static void setMediaControllerCompat(MediaControllerCompat controller) {
        mediaControllerCompat = controller;
    }

    /**
     * Sets the radio playback state up for a fresh start: when no radio stream plays, the radio
     * notification is removed and the kept controller and "isPlayingRadio" flag are cleared.
     */
    public static void initializeRadioPlaybackWidget(Context context) {
        if (RadioPlayerService.mediaPlayer != null && RadioPlayerService.mediaPlayer.isPlaying()) {
            return;
        }
        if (RadioPlayerService.radioPlayerService != null) {
            RadioPlayerService.radioPlayerService.removeNotificationWidget();
        }
        mediaControllerCompat = null;
        prefs(context).edit().putBoolean("isPlayingRadio", false).apply();
    }

    //endregion
}
