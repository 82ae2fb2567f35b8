/*
 * Runs an automatic phone-number sign-in screen. On creation it reads the stored phone number and
 * API credentials from default shared preferences, shows a non-cancelable dialog that calls back
 * through the OnStartWatching methods, and asks for fine location permission. When the dialog's
 * start action fires, a loading dialog appears and a Retrofit signup request is sent
 * asynchronously with the number, device details and GPS-derived address. A successful response is
 * written to shared preferences and leads to a home screen or a package view, depending on the
 * browsing flag. Each target has a portrait-only (Mob) or tablet (Tab) variant, chosen by the
 * portrait_only resource, and dismissing the dialog ends the activity.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.CallbackManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.HomeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.HomeTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.PackageViewTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SmartFrenManualSignInSignUpMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.SmartFrenManualSignInSignUpTabActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.TermsConditionBeforeTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.SmartfrenAutoDetectDialog;
import normelix.tv2u.com.karaoke2u.gps.Gps;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.interfaces.OnStartWatching;
import normelix.tv2u.com.karaoke2u.models.signup_social.SignupSocial;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.permissions.PermissionUtils;

/**
 * Implements OnStartWatching so the dialog built in onCreate can call back into
 * onStartWatchingClick, onTermAndConditionClick and callLoginScreen.
 */
public class SmartfrenAutoDetectActivity extends AppCompatActivity implements OnStartWatching {


    /**
     * Sent as the third-party argument of the signup request; nothing in this class assigns it, so
     * it holds Java's default of 0.
     */
    private int thirdParty;
    private Context context;

    private Gps gps;
    private CustomLoadingDialog loadingDialog;

    private SmartfrenAutoDetectDialog smartfrenAutoDetectDialog;
    private SharedPreferences sharedPreferences;

    /**
     * Read from the "phoneNumber" preference in onCreate; it is null if that key was never stored,
     * and it is passed as-is in every signup call.
     */
    private String MDN;
    /**
     * Filled in by phoneNumberLogin just before each request; deviceToken starts as an empty
     * string rather than null.
     */
    private String device, os, timezone, brand,
            model, connectionType, mobileOperator, osVersion,
            deviceToken = "";

    /**
     * Taken from the Gps singleton; country and city are later overwritten with the values the
     * server returns.
     */
    private Double longitude, latitude;
    private String street, city, state, country, countryCode;
    /**
     * Read from preferences in onCreate and passed as the first two arguments of every signup
     * request.
     */
    private String ClientID, APIKEY;
    /**
     * Receives the activity results that onActivityResult forwards for any result code other than
     * 12.
     */
    CallbackManager callbackManager;
    /**
     * Replaced on every call to phoneNumberLogin, including the resends triggered by onFailure.
     */
    private Call<SignupSocial> phoneNumberSignupCall;
    private SignupSocial signup_social_model;
    private String UserID, ID, SessionID, Session, Profile_img, full_name, str_email;
    private boolean Karaoke2uloginstate;
    String LoginSessionID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling it later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.smartfren_autodetect_layout);

        callbackManager = CallbackManager.Factory.create();


        context = this;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        MDN = sharedPreferences.getString("phoneNumber", null);
        loadingDialog = new CustomLoadingDialog(context);


        // The dialog gets this activity as its OnStartWatching listener, so its buttons drive the
        // sign-in flow defined below.
        smartfrenAutoDetectDialog = new SmartfrenAutoDetectDialog(context, R.style.DialogTheme, this);
        // Back presses and outside taps cannot cancel it, and any dismissal finishes the activity
        // through the listener below.
        smartfrenAutoDetectDialog.setCancelable(false);
        smartfrenAutoDetectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        // The credentials are loaded before the dialog is shown, so they are in place before any
        // start click can send a request.
        ClientID = sharedPreferences.getString("ClientID", null);
        APIKEY = sharedPreferences.getString("APIKEY", null);
        smartfrenAutoDetectDialog.show();
        checkForLocationPermissions();

    }

    /**
     * Returns true only when fine location is already granted. Otherwise it does one of two things
     * and returns false. When Android says a rationale should be shown, it shows an OK/Cancel
     * message whose OK opens the app's settings page. In every other case it requests the
     * permission directly with request code 1.
     */
    private boolean checkForLocationPermissions() {

        // Checking if the permission has been given for accessing the user location, if not asking for it

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(SmartfrenAutoDetectActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                Utility.showMessageOKCancel(
                        context,
                        getResources().getString(R.string.permission_required_toast),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openPermissionsInSettings();
                            }
                        }
                );
            } else {
                // Request code 1 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                        SmartfrenAutoDetectActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1
                );
            }
            return false;
        }
        return true;
    }

    /**
     * Opens this app's system details page so the user can grant the permission by hand. On
     * return, any result code other than 12 is forwarded to the callback manager.
     */
    private void openPermissionsInSettings() {
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(i, 11);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If permissions has been given then initiating the gps library
        if (requestCode == 1) {
            // The Gps singleton is started only after a grant, so a location lookup can begin
            // before the user taps start; a denial leaves gps null until phoneNumberLogin fetches
            // it.
            if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
                gps = Gps.getInstance(context);
                gps.getLocation();

            }
        }
    }

    /**
     * Collects device and network details, reads location and address from the Gps singleton, and
     * enqueues the signup request. On Android, Retrofit delivers the callback on the main thread,
     * so the dialog, toast and activity calls inside it are allowed.
     */
    private void phoneNumberLogin() {
        device = getResources().getString(R.string.deviceType);
        os = Utility.getOs(context);
        timezone = Utility.getTimeZone();
        brand = Build.MANUFACTURER;
        model = Build.MODEL;
        connectionType = Utility.getNetworkClass(context);
        mobileOperator = Utility.getCarrierName(context);
        osVersion = Build.VERSION.RELEASE;
        deviceToken = Utility.getDeviceToken(context);
        // The singleton is fetched again here because gps is set elsewhere only after a permission
        // grant; coordinates and address are read straight after getLocation returns.
        gps = Gps.getInstance(context);
        gps.getLocation();
        latitude = gps.getLatitude();
        longitude = gps.getLongitude();
        street = gps.getStreet();
        city = gps.getCity();
        state = gps.getState();
        country = gps.getCountry();
        countryCode = gps.getCountryCode();


        // The request carries the credentials, phone number, location, device fields,
        // Utility.MY_GLOBAL_IP, thirdParty and the selected language code, followed by the fixed
        // arguments "1" and an empty string.
        phoneNumberSignupCall = RestClient.getInstance(this).getApiService().getSignUpPhoneNumber(ClientID, APIKEY, MDN, longitude, latitude, os, deviceToken, device, timezone, country, city, state, street, brand, osVersion, model, connectionType, mobileOperator, countryCode, Utility.MY_GLOBAL_IP, thirdParty, Utility.getSelectedLanguageCode(context), "1", "");

        phoneNumberSignupCall.enqueue(new Callback<SignupSocial>() {
            @Override
            public void onResponse(Call<SignupSocial> call, final Response<SignupSocial> response) {
                // Utility.isFailure checks the HTTP status code and chooses a handler. onFailure
                // resends the request by calling phoneNumberLogin again, which rebuilds every
                // field. goDefault processes the response.
                Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        phoneNumberLogin();
                    }

                    @Override
                    public void goDefault() {

                        // The loading dialog closes for every response handled here, including
                        // non-2xx codes and a FAILURE status.
                        loadingDialog.dismiss();

                        if (response.isSuccessful()) {
                            signup_social_model = response.body();
                            // A body whose status is "FAILURE" shows its message in a long toast
                            // and keeps this screen. Any other status is treated as a successful
                            // sign-in.
                            if (signup_social_model.getStatus().equals("FAILURE")) {
                                Toast.makeText(context, signup_social_model.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                UserID = signup_social_model.getData().getSessionInformation().getUserID();
                                LoginSessionID = signup_social_model.getData().getLoginSessionID();
                                ID = signup_social_model.getData().getSessionInformation().getID();
                                SessionID = signup_social_model.getData().getSessionInformation().getSessionID();
                                Session = signup_social_model.getData().getSessionInformation().getSession();
                                // Integer.parseInt needs a numeric id. For example, "42" is stored
                                // as the int 42, while a null or non-numeric value throws and
                                // stops the rest of this handler.
                                sharedPreferences.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();
                                country = signup_social_model.getData().getSessionInformation().getCountry();
                                city = signup_social_model.getData().getSessionInformation().getCity();
                                str_email = signup_social_model.getData().getSessionInformation().getEmail();
                                full_name = signup_social_model.getData().getSessionInformation().getFullName();
                                Profile_img = signup_social_model.getData().getSessionInformation().getProfilePicture();
                                // Marks the app as logged in by phone number before either branch
                                // below runs.
                                sharedPreferences.edit().putBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, true).apply();


                                String isBrowsingAllow = Utility.getIsBrowsingAllow(context);
                                sharedPreferences.edit().putInt("LoginSessionID", Integer.parseInt(LoginSessionID)).apply();

                                // A browsing flag of "1" (matched case-insensitively; null counts
                                // as not allowed) saves the full session and profile and opens a
                                // home screen. Any other value sends the user to a package view
                                // instead.
                                if (isBrowsingAllow != null && isBrowsingAllow.equalsIgnoreCase("1")) {
                                    sharedPreferences.edit().putString(Utility.USER_ID, UserID).apply();
                                    sharedPreferences.edit().putString("SessionID", SessionID).apply();
                                    sharedPreferences.edit().putString("Session", Session).apply();
                                    sharedPreferences.edit().putBoolean("userAlreadyRegister", true).apply();
                                    sharedPreferences.edit().putString("full_name", full_name).apply();
                                    sharedPreferences.edit().putString("email", str_email).apply();
                                    sharedPreferences.edit().putString("country", signup_social_model.getData().getSessionInformation().getCountry()).apply();
                                    sharedPreferences.edit().putString("city", signup_social_model.getData().getSessionInformation().getCity()).apply();
                                    sharedPreferences.edit().putString("ProfileImg", Profile_img).apply();
                                    sharedPreferences.edit().putString("Gender", signup_social_model.getData().getSessionInformation().getGender()).apply();
                                    sharedPreferences.edit().putString(Utility.LOGIN_STATE_KEY, signup_social_model.getData().getSessionInformation().getState()).apply();

                                    // Reads back the value just applied. apply updates the
                                    // in-memory preferences at once, so this yields true.
                                    Karaoke2uloginstate = sharedPreferences.getBoolean("userAlreadyRegister", false);

                                    sharedPreferences.edit().putBoolean(Utility.APP_LOGIN_STATE, Karaoke2uloginstate).apply();
                                    sharedPreferences.edit().putBoolean("userSignInFromFb", true).apply();
                                    sharedPreferences.edit().putBoolean(Utility.IS_USER_SUBSCRIBED_KEY, signup_social_model.getData().getSubscribe()).apply();
                                    sharedPreferences.edit().putBoolean("Subscription", signup_social_model.getData().getSubscribe()).apply();
                                    sharedPreferences.edit().putBoolean("isUserSmartFren", true).apply();




                                    // Only the response type
                                    // "phone_registration_and_login_successfully" adds
                                    // user_from_sign_up=true to the home screen bundle; any other
                                    // type opens it with no extras.
                                    if (signup_social_model.getType().equalsIgnoreCase("phone_registration_and_login_successfully")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("user_from_sign_up", true);

                                        if (context.getResources().getBoolean(R.bool.portrait_only)) {

                                            Utility.startActivity(context, HomeMobActivity.class, true, bundle);
                                        } else {

                                            Utility.startActivity(context, HomeTabActivity.class, true, bundle);
                                        }
                                    } else {
                                        if (context.getResources().getBoolean(R.bool.portrait_only)) {

                                            Utility.startActivity(context, HomeMobActivity.class, true, null);
                                        } else {

                                            Utility.startActivity(context, HomeTabActivity.class, true, null);
                                        }
                                    }

                                } else {

                                    // In this branch only the login session id and the phone-login
                                    // flag have been saved, not the profile fields. The package
                                    // view gets the response data object, the source tag
                                    // "signin_social" and the profile picture under the genre key.
                                    Intent i = null;
                                    if (context.getResources().getBoolean(R.bool.portrait_only)) {
                                        i = new Intent(context, PackageViewMobActivity.class);
                                    } else {
                                        i = new Intent(context, PackageViewTabActivity.class);
                                    }
                                    i.putExtra("com.ivanx.show.extra", signup_social_model.getData());
                                    i.putExtra("com.ivanx.come.from.where.extra", "signin_social");
                                    i.putExtra("com.ivanx.show.genre", Profile_img);
                                    // context holds this activity, so the cast on the next line is
                                    // valid; finishing takes this screen off the back stack once
                                    // the package view starts.
                                    context.startActivity(i);
                                    ((Activity) context).finish();

                                }
                            }

                        }
                    }
                });

            }

            @Override
            public void onFailure(Call<SignupSocial> call, Throwable t) {
                // A network or parsing failure only closes the loading dialog; no message is shown
                // here.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onStartWatchingClick() {
        // The loading dialog is shown first; goDefault or the request's onFailure dismisses it.
        loadingDialog.show();
        phoneNumberLogin();
    }

    @Override
    public void onTermAndConditionClick() {

        Intent intent = null;
        if (context.getResources().getBoolean(R.bool.portrait_only)) {
            intent = new Intent(context, TermsConditionBeforeMobActivity.class);
        } else {
            intent = new Intent(context, TermsConditionBeforeTabActivity.class);
        }
        // Request code 12; the terms screen's answer is read in onActivityResult only when it
        // comes back with result code 12.
        startActivityForResult(intent, 12);
    }

    @Override
    public void callLoginScreen() {

        // Starts the manual sign-in screen from the application context, then finishes, so back
        // does not return here.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            startActivity(new Intent(getApplicationContext(), SmartFrenManualSignInSignUpMobActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), SmartFrenManualSignInSignUpTabActivity.class));
        }

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         *  handling result which comes from terms and condition screen;
         *  the agreement flag is read but not used
         */
        if (resultCode == 12) {

            data.getBooleanExtra("is_i_agreed", false);

        } else {
            // Any result code other than 12 goes to the Facebook callback manager.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
