/*
 * Shows and edits the signed-in user's profile in one of two layouts, picked by the is_tablet
 * resource. The phone layout uses a gender dropdown, a save button and a separate change-password
 * screen; the tablet layout uses gender radio rows, an apply link that appears once something
 * changes, and an inline change-password panel. Both start from values cached in default
 * SharedPreferences and UI text from a stored JSON configuration. Click handlers copy the edited
 * values into firstName, Dob and Gender before sendUpdateProfileApi sends them. A picture from the
 * camera or gallery is turned upright by its EXIF tag, Base64-encoded and uploaded. Each
 * successful save writes the returned values back to preferences and posts a ProfileRefreshEvent
 * on the Otto bus.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.squareup.otto.Produce;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.child_activities.ChangePasswordMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.ChangePasswordTabActivity;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.CustomTextFont;
import normelix.tv2u.com.karaoke2u.custom.MyInputFilter;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.change_password.ChangePassword;
import normelix.tv2u.com.karaoke2u.models.update_user.UpdateUserProfile;
import normelix.tv2u.com.karaoke2u.models.uplod_user_image.UploadImage;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.BusProvider;
import normelix.tv2u.com.karaoke2u.utils.ProfileRefreshEvent;
import normelix.tv2u.com.karaoke2u.utils.RoundedTransformation;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class ProfileTabFragment extends Fragment {

    /**
     * The strings hold the year, month and day sliced from a "yyyy-MM-dd" date; the ints hold them
     * parsed. A dobyear of 0, the field default, means no birth date has been parsed yet, and the
     * date handlers then open the picker on the calendar's own date.
     */
    String mYear, mMonth, mDay;
    int dobyear, dobmonth, dobday;

    /**
     * Read from the is_tablet boolean resource in onCreate; every later branch between the phone
     * and tablet layouts depends on it.
     */
    boolean isTablet;

    AutoCompleteTextView acGender;
    TextView applyTv, changePasswordTv, emailTv, locationTv, userNameTv, maleTv, femaleTv, changeTv, unspecifiedTv;
    TextView toolbarTitleText;
    EditText currentPass, newPass, confirmPass;
    ImageView smartfrenImg;
    ImageView profileImage, imageUpload, maleIv, femaleIv, unspecifiedIv,  backBtn;
    TextView changePassword, phone_number_tv;
    EditText etDob, etCountry, etFullName, etPhoneEmail;
    Button btUpdate, resetButton;
    RelativeLayout rlMale, rlFemale, changePasswordRl, subHeadingRl, rlUnspecified, rl_phone_email;
    View view_name_phone;
    ProgressBar progressBar;
    ScrollView scrollview;
    /**
     * Set just before a successful save posts a refresh event, so that profileRefreshEvent marks
     * that one event and then clears the flag.
     */
    boolean shouldSendEventManually;
    Context mContext;
    private View.OnClickListener toggleViewPassword, toggleViewNewPassword, toggleViewConPassword;
    private ImageView toggleViewPasswordButton, toggleViewNewPasswordButton, toggleViewConPasswordButton;

    /**
     * Request code for the app-settings screen opened by openPermissionsInSettings.
     */
    private final int REQUEST_SETTINGS = 10;
    /**
     * Request codes for the gallery pick (0) and the camera capture (92); they differ so
     * onActivityResult can tell which source the image came from.
     */
    private static final int RESULT_LOAD_IMAGE = 0;
    private static final int REQUEST_CAMERA = 92;
    final private int CAMERA_PERMISSION_REQUEST_CODE = 10;
    private static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;

    /**
     * 31,556,952,000 ms is 365.2425 days of 86,400,000 ms, the mean Gregorian year; twelve of them
     * come to 378,683,424,000 ms, which the date pickers subtract from the current time.
     */
    private static final long MILLISECONDS_IN_YEAR = 31556952000L;
    // youngest allowed date of birth is twelve years before now
    private static final long twelveYearsMillis = 12 * MILLISECONDS_IN_YEAR;

    /**
     * Last decoded picture, shared between onActivityResult and UploadImage, which compresses
     * whatever this holds when it is called.
     */
    private Bitmap bmp;
    /**
     * Tracks whether the tablet change-password panel is open, so the same tap can toggle it and a
     * successful password change can close it.
     */
    boolean isShowChangePasswordLayout;

    private CustomLoadingDialog loadingDialog;

    /**
     * Lower-case gender and dob hold the stored or server-returned values; capitalised Gender and
     * Dob hold the values to send, and the click handlers fill them just before
     * sendUpdateProfileApi runs. isGender is the tablet radio choice ("M", "F", "Unspecified" or
     * "" when none is set).
     */
    String firstName, Gender, isGender, countryName, city, userEmail, dob, profilePic, gender, Dob, phoneNumber, preferredCountryCode, email, encoded;

    String picturePath;

    /**
     * Null until getUserGender first runs; the phone save handler falls back to the stored gender
     * while it is null.
     */
    String[] genderList;
    private UploadImage uploadimg_model;
    private UpdateUserProfile profile_update_model;
    /**
     * Default SharedPreferences, used for the cached profile, the configuration JSON and the
     * parsed birth-date parts.
     */
    SharedPreferences shared;

    /**
     * Each Retrofit call is kept in a field; every new request replaces the one stored before it.
     */
    private Call<UploadImage> UploadImgModelCall;

    private Call<UpdateUserProfile> UpdateUserModelCall;

    AppConfiguration appConfiguration;

    private Call<ChangePassword> ChangePasswordModelCall;

    String currentPassword, newPassword, confirmPassword;
    private ChangePassword changePassword_model;
    TextView subHeadingText;

    /**
     * Reveals the tablet apply link on any edit. It acts only while the link is GONE, and the null
     * check allows text events before the view is found.
     */
    protected TextWatcher TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (applyTv != null && applyTv.getVisibility() == View.GONE) {
                applyTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Same behaviour as TextWatcher, kept as a separate instance for an email field.
     */
    protected TextWatcher TextWatcherEmail = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (applyTv != null && applyTv.getVisibility() == View.GONE) {
                applyTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public ProfileTabFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The configuration JSON must have been stored under "MyObject" before this fragment is
        // created. Gson returns null for a null string, and every later appConfiguration.getData()
        // call depends on it.
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        //GET FRESH DATA FOR OBJECT DATA
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);  //AppConfiguration class object created
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.profile_layout, container, false);
        // The hosting activity serves as context for dialogs, toasts, Picasso and system services
        // for the rest of the fragment's life.
        mContext = getActivity();
        profileImage = (ImageView) view.findViewById(R.id.profile_image);
        imageUpload = (ImageView) view.findViewById(R.id.upload_profile_pic);
        backBtn= (ImageView) view.findViewById(R.id.back_btn);
        changePassword = (TextView) view.findViewById(R.id.change_pass);
        maleIv = (ImageView) view.findViewById(R.id.male_iv);
        femaleIv = (ImageView) view.findViewById(R.id.female_iv);
        smartfrenImg = view.findViewById(R.id.smartfren_img);
        unspecifiedIv = (ImageView) view.findViewById(R.id.unspecified_iv);
        toolbarTitleText = (TextView) view.findViewById(R.id.toolbar_title_text);
        userNameTv = (TextView) view.findViewById(R.id.user_name_tv);
        locationTv = (TextView) view.findViewById(R.id.location_tv);
        emailTv = (TextView) view.findViewById(R.id.email_tv);
        maleTv = (TextView) view.findViewById(R.id.male_tv);
        femaleTv = (TextView) view.findViewById(R.id.female_tv);
        changeTv = (TextView) view.findViewById(R.id.change_tv);
        applyTv = (TextView) view.findViewById(R.id.apply_tv);
        changePasswordTv = (TextView) view.findViewById(R.id.change_password_tv);
        unspecifiedTv = (TextView) view.findViewById(R.id.unspecified_tv);
        acGender = (AutoCompleteTextView) view.findViewById(R.id.et_gender);
        etDob = (EditText) view.findViewById(R.id.et_dob);
        etPhoneEmail = view.findViewById(R.id.et_phone_email);
        phone_number_tv = view.findViewById(R.id.phone_number_tv);

        rl_phone_email = view.findViewById(R.id.rl_phone_email);
        view_name_phone = view.findViewById(R.id.view_name_phone);
        etFullName = (EditText) view.findViewById(R.id.et_fullname);
        // Limits what can be typed into the full-name field through the shared MyInputFilter
        // instance.
        if (isAdded())
            etFullName.setFilters(new InputFilter[]{MyInputFilter.getInstance(getActivity())});
        etCountry = (EditText) view.findViewById(R.id.et_country);
        newPass = (EditText) view.findViewById(R.id.et_newpasssword);
        currentPass = (EditText) view.findViewById(R.id.et_currentpass);
        confirmPass = (EditText) view.findViewById(R.id.et_cpasssword);
        btUpdate = (Button) view.findViewById(R.id.btn_save);
        resetButton = (Button) view.findViewById(R.id.btn_reset);
        rlMale = (RelativeLayout) view.findViewById(R.id.rl_male);
        rlFemale = (RelativeLayout) view.findViewById(R.id.rl_female);
        subHeadingRl = (RelativeLayout) view.findViewById(R.id.sub_heading_rl);

        rlUnspecified = (RelativeLayout) view.findViewById(R.id.rl_unspecified);
        changePasswordRl = (RelativeLayout) view.findViewById(R.id.change_password_rl);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        subHeadingText = view.findViewById(R.id.sub_heading_text);

        //all loading related fields
        loadingDialog = new CustomLoadingDialog(mContext);

        // On tablets the three password eye buttons start hidden, and the text watchers in
        // textChangeAndShowPass show them once a field has text.
        if (isTablet) {
            toggleViewPasswordButton = (ImageView) view.findViewById(R.id.toggle_view_password);
            toggleViewPasswordButton.setVisibility(View.GONE);
            toggleViewNewPasswordButton = (ImageView) view.findViewById(R.id.toggle_view_newpassword);
            toggleViewNewPasswordButton.setVisibility(View.GONE);
            toggleViewConPasswordButton = (ImageView) view.findViewById(R.id.toggle_view_conpassword);
            toggleViewConPasswordButton.setVisibility(View.GONE);

            CustomTextFont profileInfoText = (CustomTextFont) view.findViewById(R.id.profileInfoText);
            profileInfoText.setText(appConfiguration.getData().getTranslations().getProfile_info());

            // Uses only the first word of the change-password text, so "Change password" becomes
            // "Change" on the short photo-change label.
            changeTv.setText(appConfiguration.getData().getTranslations().getChange_pw_text().split(" ")[0]);
            // Must run after the eye buttons above are found, because the listeners it installs
            // use those fields.
            textChangeAndShowPass();
        } else {
            changePassword.setText(appConfiguration.getData().getTranslations().getChange_pw_text());
        }


        // Starts with no radio choice, no pending refresh event and the password panel closed; the
        // tablet branch below may then set isGender from the stored gender.
        isGender = "";
        shouldSendEventManually = false;
        isShowChangePasswordLayout = false;

        etDob.setHint(appConfiguration.getData().getTranslations().getDob_text());
        if (isTablet) {
            applyTv.setText(appConfiguration.getData().getTranslations().getApply_text());
        }

        //MOBILE BUIDL CODE
        if (!isTablet) {
            acGender.setHint(appConfiguration.getData().getTranslations().getSelect_gender());
            btUpdate.setText(appConfiguration.getData().getTranslations().getSave_changes());
            toolbarTitleText.setText(appConfiguration.getData().getTranslations().getEdit_profile_text());

            // The phone branch reads the cached profile. If a key is missing the value is null,
            // and the Gender check below then needs a stored string.
            firstName = shared.getString("full_name", null);
            countryName = shared.getString("country", null);
            city = shared.getString("city", null);
            userEmail = shared.getString("email", null);
            gender = shared.getString("Gender", null);
            // The mobile flow starts from the stored birth date. The
            // parsing below expects the exact "yyyy-MM-dd" shape: characters 0–4 are the year, 5–7
            // the month, 8–10 the day.
            dob = shared.getString("DOB", "");
            profilePic = shared.getString("ProfileImg", null);
            preferredCountryCode = shared.getString("preferred_country_code", null);

            // Example: "1990-05-17" gives mYear "1990", mMonth "05" and mDay "17", then 1990, 5
            // and 17. Anything shorter than ten characters, such as the "" default, leaves the
            // fields at 0.
            if (dob.length() >= 10) {
            mYear = dob.substring(0, 4);
            mMonth = dob.substring(5, 7);
            mDay = dob.substring(8, 10);

            dobyear = Integer.parseInt(mYear.toString());
            dobmonth = Integer.parseInt(mMonth.toString());
            dobday = Integer.parseInt(mDay.toString());

            // Stores the parsed parts with a one-based month, such as 5 for May.
            shared.edit().putInt("dobyear", dobyear).apply();
            shared.edit().putInt("dobmonth", dobmonth).apply();
            shared.edit().putInt("dobday", dobday).apply();

            // apply() updates the in-memory preferences at once, so these reads return the values
            // written just above.
            dobday = shared.getInt("dobday", 0);

            dobyear = shared.getInt("dobyear", 0);


            dobmonth = shared.getInt("dobmonth", 0);
            // Calendar months are zero-based, so the May example becomes 4 before it reaches
            // myCalendarTo.set in the date handlers.
            dobmonth = dobmonth - 1;
            }

            String imageUrl;
            // When the boolean preference is set, the stored picture URL is used as is. Otherwise
            // a "?time=" query is added from myCalendarTo, which is set when the fragment is
            // built, so each new fragment asks for a fresh copy of a re-uploaded picture.
            if (shared.getBoolean("showProfilePicOfFacebook", false))
                imageUrl = profilePic;
            else {
                imageUrl = profilePic + "?time=" + myCalendarTo.getTimeInMillis();
            }
            // Falls back to the default drawable while loading and on error, rounds the image, and
            // skips Picasso's memory cache so a just-uploaded picture is not served from memory.
            Picasso.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.profile_default)
                    .error(R.drawable.profile_default)
                    .transform(new RoundedTransformation())//APPLYING CUSTOM CLASS
                    .skipMemoryCache()
                    .into(profileImage);


            userNameTv.setText(firstName);
            locationTv.setText(city + ", " + countryName);
            emailTv.setText(userEmail);
            etFullName.setText(firstName);
            etCountry.setText(countryName);


            // Checks "M" first, then "F". For example, "M" shows the male label, "F" the female
            // label, and "Unspecified" (which has no capital M or F) the unspecified label. An
            // empty string leaves the field blank.
            if (!gender.equals("")) {

                if (gender.contains("M")) {

                    acGender.setText(appConfiguration.getData().getTranslations().getMale_text());
                } else if (gender.contains("F")) {

                    acGender.setText(appConfiguration.getData().getTranslations().getFemale_text());

                } else if (!gender.contains("M") && !gender.contains("F")) {

                    acGender.setText(appConfiguration.getData().getTranslations().getUnspecified_text());
                }
            }

            // The gender field is chosen from a list, so the soft keyboard is hidden as soon as it
            // gains focus.
            acGender.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {

                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // hide the keyboard
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    }
                }
            });

            // Each touch rebuilds the gender list and shows the dropdown; returning false lets the
            // view still handle the touch, including taking focus.
            acGender.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    getUserGender();
                    return false;
                }
            });

//Do Here Code For back
            backBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Back closes the whole hosting activity, not just this fragment.
                    getActivity().finish();
                }
            });


            //Do Here Code For Change Password
            changePassword.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(changePassword.getWindowToken(), 0);
                    Intent intent;
                    // The portrait_only resource picks between the phone and tablet
                    // change-password activities.
                    if (getResources().getBoolean(R.bool.portrait_only)) {
                        intent = new Intent(mContext, ChangePasswordMobActivity.class);
                    } else {
                        intent = new Intent(mContext, ChangePasswordTabActivity.class);
                    }
                    startActivity(intent);

                }
            });


            profileImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // A permission request starts if any of the three permissions is missing, but
                    // the chooser below opens either way.
                    if (!hasPermissions(getActivity(), PERMISSIONS)) {
                        requestPermissions(PERMISSIONS, PERMISSION_ALL);
                    }

                    final CharSequence[] items = {appConfiguration.getData().getTranslations().getTake_photo(), appConfiguration.getData().getTranslations().getChoose_from_library(), appConfiguration.getData().getTranslations().getCancel_text()};
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(appConfiguration.getData().getTranslations().getLoad_image());
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The tapped row is found by comparing its text with the translated
                            // labels, so the three labels must differ from each other.
                            if (items[which].equals(appConfiguration.getData().getTranslations().getTake_photo())) {
                                try {
                                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                    // The camera writes to "temp.jpg" in the external storage root
                                    // through a FileProvider URI. The authority string must match
                                    // a provider declared in the app manifest, or getUriForFile
                                    // throws and the catch shows the error.
                                    File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                                    Uri temp = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".normelix.tv2u.com.karaoke2u.custom.provide", file);
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, temp);

                                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                                } catch (Exception exp) {
                                    Log.e(getString(R.string.app_name), "failed to open Camera");
                                    Toast.makeText(mContext, exp.toString(), Toast.LENGTH_SHORT).show();
                                    exp.printStackTrace();
                                }

                            } else if (items[which].equals(appConfiguration.getData().getTranslations().getChoose_from_library())) {
                                // Gallery picks return through onActivityResult with
                                // RESULT_LOAD_IMAGE.
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, RESULT_LOAD_IMAGE);
                            } else if (items[which].equals(appConfiguration.getData().getTranslations().getCancel_text())) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();

                }
            });

            //upload img
            imageUpload.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Asks for the three permissions when any is missing. Only once camera and
                    // read-storage access are both granted does it open the image chooser.
                    if (!hasPermissions(getActivity(), PERMISSIONS)) {
                        requestPermissions(PERMISSIONS, PERMISSION_ALL);
                    } else if (checkIfCameraPermissionIsGranted()) {
                        processChangeProfileImage();
                    }
                }
            });

            // APi Update profile
            btUpdate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // An empty name stops the save, shows the translated message and puts the
                    // cursor back in the name field.
                    if (etFullName.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(mContext, appConfiguration.getData().getTranslations().getEmpty_name(), Toast.LENGTH_SHORT).show();
                        etFullName.requestFocus();
                    } else {
                        firstName = etFullName.getText().toString();
                        Dob = etDob.getText().toString();
                        Gender = acGender.getText().toString();

                        // Maps the shown label back to a server code by position: index 0 gives
                        // "M", index 1 gives "F", and anything else, including an empty field,
                        // gives "Unspecified". If the dropdown was never opened, the stored gender
                        // is sent unchanged.
                        if (genderList != null) {
                            if (Gender.equals(genderList[0])) {
                                Gender = "M";
                            } else if (Gender.equals(genderList[1])) {
                                Gender = "F";
                            } else
                                Gender = "Unspecified";
                        } else {
                            Gender = shared.getString("Gender", null);
                        }

                        // The loading indicator is shown before the request is sent; the response
                        // handlers hide it.
                        if (isTablet) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            loadingDialog.show();
                        }

                        sendUpdateProfileApi();
                    }
                }
            });

            // The phone layout hides the country field, the sub-heading row and the phone/email
            // views.
            etCountry.setVisibility(View.GONE);
            subHeadingRl.setVisibility(View.GONE);
            smartfrenImg.setVisibility(View.GONE);
            rl_phone_email.setVisibility(View.GONE);
            etPhoneEmail.setVisibility(View.GONE);

        } else //TABLET  BUILD CODE
        {
            // The tablet branch labels the radio rows and the inline password panel with
            // translated text.
            toolbarTitleText.setText(appConfiguration.getData().getTranslations().getMy_info_text());
            maleTv.setText(appConfiguration.getData().getTranslations().getMale_text());
            femaleTv.setText(appConfiguration.getData().getTranslations().getFemale_text());
            unspecifiedTv.setText(appConfiguration.getData().getTranslations().getUnspecified_text());
            changePasswordTv.setText(appConfiguration.getData().getTranslations().getChange_pw_text());

            currentPass.setHint(appConfiguration.getData().getTranslations().getInput_old_password());
            newPass.setHint(appConfiguration.getData().getTranslations().getInput_new_password());
            confirmPass.setHint(appConfiguration.getData().getTranslations().getInput_confirm_password());
            resetButton.setText(appConfiguration.getData().getTranslations().getChange_pw_text());

            // Unlike the phone branch, DOB defaults to null here, so the stored date must exist
            // for the dob check at the end of onCreateView.
            firstName = shared.getString("full_name", null);
            countryName = shared.getString("country", null);
            city = shared.getString("city", null);
            gender = shared.getString("Gender", null);
            userEmail = shared.getString("email", null);
            dob = shared.getString("DOB", null);
            profilePic = shared.getString("ProfileImg", null);


            // Sets the matching radio image and seeds isGender with the same "M"/"F"/"Unspecified"
            // codes the apply handler sends; an empty stored gender leaves all three images as
            // laid out.
            if (!gender.equals("")) {

                if (gender.contains("M")) {
                    maleIv.setImageResource(R.drawable.radio_on);
                    femaleIv.setImageResource(R.drawable.radio_off);
                    unspecifiedIv.setImageResource(R.drawable.radio_off);
                    isGender = "M";
                } else if (gender.contains("F")) {
                    maleIv.setImageResource(R.drawable.radio_off);
                    femaleIv.setImageResource(R.drawable.radio_on);
                    unspecifiedIv.setImageResource(R.drawable.radio_off);
                    isGender = "F";
                } else {
                    maleIv.setImageResource(R.drawable.radio_off);
                    femaleIv.setImageResource(R.drawable.radio_off);
                    unspecifiedIv.setImageResource(R.drawable.radio_on);
                    isGender = "Unspecified";
                }
            }

            // Same URL rule as the phone branch: the boolean preference decides between the stored
            // URL and one with the cache-busting "?time=" query.
            String imageUrl;
            if (shared.getBoolean("showProfilePicOfFacebook", false))
                imageUrl = profilePic;
            else {
                imageUrl = profilePic + "?time=" + myCalendarTo.getTimeInMillis();
            }


            // Without the rounded transform or cache skip; a failed load shows the default
            // drawable and a short "error" toast.
            Picasso.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.profile_default)
                    .error(R.drawable.profile_default)
                    .into(profileImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                            Toast.makeText(mContext, "error", Toast.LENGTH_SHORT).show();

                        }
                    });

            userNameTv.setText(firstName);
            locationTv.setText(city + ", " + countryName);
            emailTv.setText(userEmail);
            etFullName.setText(firstName);


            // While the name is edited, the right alignment is applied again whenever the is_ltr
            // resource is true.
            etFullName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (getResources().getBoolean(R.bool.is_ltr)) {
                        etFullName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (getResources().getBoolean(R.bool.is_ltr)) {
                        etFullName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                    }
                }
            });
            // Selecting a row that is already chosen does nothing; choosing a new one moves the
            // radio image, records the code in isGender and reveals the apply link.
            rlFemale.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (!isGender.equalsIgnoreCase("F")) {
                        maleIv.setImageResource(R.drawable.radio_off);
                        unspecifiedIv.setImageResource(R.drawable.radio_off);
                        femaleIv.setImageResource(R.drawable.radio_on);
                        isGender = "F";
                        applyTv.setVisibility(View.VISIBLE);
                    }
                }
            });


            //Do Here Code For Male
            rlMale.setOnClickListener(new View.OnClickListener() {
                // Same pattern as the female row, for the "M" code.
                public void onClick(View v) {

                    if (!isGender.equalsIgnoreCase("M")) {
                        maleIv.setImageResource(R.drawable.radio_on);
                        femaleIv.setImageResource(R.drawable.radio_off);
                        unspecifiedIv.setImageResource(R.drawable.radio_off);
                        isGender = "M";
                        applyTv.setVisibility(View.VISIBLE);
                    }
                }
            });


            //Do Here Code For Unspecified
            rlUnspecified.setOnClickListener(new View.OnClickListener() {
                // Same pattern, for the "Unspecified" code.
                public void onClick(View v) {
                    if (!isGender.equalsIgnoreCase("Unspecified")) {
                        maleIv.setImageResource(R.drawable.radio_off);
                        femaleIv.setImageResource(R.drawable.radio_off);
                        unspecifiedIv.setImageResource(R.drawable.radio_on);
                        isGender = "Unspecified";
                        applyTv.setVisibility(View.VISIBLE);
                    }
                }
            });


            //Do Here Code For Change Photo
            changeTv.setOnClickListener(new View.OnClickListener() {
                // Same permission gate as the phone upload icon: request all three if any is
                // missing, otherwise open the chooser once camera and read-storage are granted.
                public void onClick(View v) {

                    if (!hasPermissions(getActivity(), PERMISSIONS)) {
                        requestPermissions(PERMISSIONS, PERMISSION_ALL);
                    } else if (checkIfCameraPermissionIsGranted()) {
                        processChangeProfileImage();
                    }
                }
            });


            // APi apply button
            applyTv.setOnClickListener(new View.OnClickListener() {
                // Same empty-name check as the phone save button. Gender comes from the radio
                // choice, or from the stored value when no radio was set.
                public void onClick(View v) {
                    if (etFullName.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(mContext, appConfiguration.getData().getTranslations().getEmpty_name(), Toast.LENGTH_SHORT).show();
                        etFullName.requestFocus();
                    } else {
                        firstName = etFullName.getText().toString();
                        Dob = etDob.getText().toString();

                        if (isGender != null && isGender.length() > 0) {
                            Gender = isGender;
                        } else {
                            Gender = shared.getString("Gender", null);
                        }

                        if (isTablet) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            loadingDialog.show();
                        }

                        sendUpdateProfileApi();

                    }
                }
            });


            //Do Here Code For Change Password
            changePasswordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The panel toggles open and closed with each tap on the label.
                    if (!isShowChangePasswordLayout) {
                        isShowChangePasswordLayout = true;
                        changePasswordRl.setVisibility(View.VISIBLE);

                        // Posting delays the scroll until after the next layout pass, so
                        // fullScroll sees the newly visible panel and can scroll it into view.
                        scrollview.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    } else {
                        isShowChangePasswordLayout = false;
                        changePasswordRl.setVisibility(View.GONE);
                    }

                }
            });

            // The reset button submits the inline password form.
            resetButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ChangePassword();
                }
            });

            // The tablet layout hides the name/phone divider and the phone/email views; the phone
            // label becomes INVISIBLE, which still keeps its space.
            view_name_phone.setVisibility(View.GONE);

            phone_number_tv.setVisibility(View.INVISIBLE);
            smartfrenImg.setVisibility(View.GONE);
            rl_phone_email.setVisibility(View.GONE);

            etPhoneEmail.setVisibility(View.GONE);


        }


        // A tap on the date field opens a picker; both the click and the focus listener below open
        // one.
        etDob.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                // With no parsed date, the picker opens on myCalendarTo, which is the fragment's
                // creation time or the last date picked.
                if (dobyear == 0) {

                    long currentTime
                            = System.currentTimeMillis();

                    DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, to_date, myCalendarTo.get(Calendar.YEAR), myCalendarTo.get(Calendar.MONTH),
                            myCalendarTo.get(Calendar.DAY_OF_MONTH));

                    // Example: at time T the latest selectable birth date is T − 378,683,424,000
                    // ms, about twelve years earlier.
                    datePickerDialog.getDatePicker().setMaxDate(currentTime - twelveYearsMillis);
                    datePickerDialog.show();

                } else {

                    long currentTime
                            = System.currentTimeMillis();

                    // Moves the shared calendar to the stored date, with its zero-based month,
                    // before its fields seed the dialog.
                    myCalendarTo.set(dobyear, dobmonth, dobday);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, to_date, myCalendarTo.get(Calendar.YEAR), myCalendarTo.get(Calendar.MONTH),
                            myCalendarTo.get(Calendar.DAY_OF_MONTH));

                    datePickerDialog.getDatePicker().setMaxDate(currentTime - twelveYearsMillis);
                    datePickerDialog.show();

                }

            }
        });


        // The first tap on an unfocused field gives it focus, so this listener opens the same
        // picker then, after hiding the keyboard.
        etDob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // hide the keyboard
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    if (dobyear == 0) {

                        long currentTime
                                = System.currentTimeMillis();


                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, to_date, myCalendarTo.get(Calendar.YEAR), myCalendarTo.get(Calendar.MONTH),
                                myCalendarTo.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.getDatePicker().setMaxDate(currentTime - twelveYearsMillis);
                        datePickerDialog.show();

                    } else {

                        long currentTime
                                = System.currentTimeMillis();

                        myCalendarTo.set(dobyear, dobmonth, dobday);

                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, to_date, myCalendarTo.get(Calendar.YEAR), myCalendarTo.get(Calendar.MONTH),
                                myCalendarTo.get(Calendar.DAY_OF_MONTH));

                        datePickerDialog.getDatePicker().setMaxDate(currentTime - twelveYearsMillis);
                        datePickerDialog.show();

                    }
                }

            }
        });


        //Set DOB already if exist.
        if (dob.equals("") || dob.equals("0000-00-00")) {

        } else {
            // An empty date or "0000-00-00" leaves the field blank so its hint shows; any other
            // stored date is shown as is.
            etDob.setText(dob);
        }

        // When the is_ltr resource is true the name is aligned right, matching the alignment the
        // tablet text watcher keeps during edits.
        if (getResources().getBoolean(R.bool.is_ltr)) {

            etFullName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        }

        return view;

    }

    /**
     * Offers camera, gallery or cancel, with translated labels; the picture comes back through
     * onActivityResult under REQUEST_CAMERA or RESULT_LOAD_IMAGE.
     */
    private void processChangeProfileImage() {
        final CharSequence[] items = {appConfiguration.getData().getTranslations().getTake_photo(), appConfiguration.getData().getTranslations().getChoose_from_library(), appConfiguration.getData().getTranslations().getCancel_text()};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(appConfiguration.getData().getTranslations().getLoad_image());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals(appConfiguration.getData().getTranslations().getTake_photo())) {
                    try {
                        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

                        // Deletes any earlier "temp.jpg" first, so the result handler cannot pick
                        // up an old capture if the camera writes nothing.
                        if (file.exists()) {
                            file.delete();
                        }
                        // This authority must match a FileProvider declared in the manifest; a
                        // mismatch throws inside the try and only shows the exception message.
                        Uri temp = FileProvider.getUriForFile(mContext, "com.mediastar.live.normelix.tv2u.com.karaoke2u.custom.GenericFileProvider", file);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, temp);
                        startActivityForResult(cameraIntent, REQUEST_CAMERA);
                    } catch (Exception exp) {
                        Log.e(getString(R.string.app_name), "failed to open Camera");
                        Toast.makeText(mContext, exp.getMessage(), Toast.LENGTH_SHORT).show();
                        exp.printStackTrace();
                    }
                } else if (items[which].equals(appConfiguration.getData().getTranslations().getChoose_from_library())) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);
                } else if (items[which].equals(appConfiguration.getData().getTranslations().getCancel_text())) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Asks the PackageManager about CAMERA and READ_EXTERNAL_STORAGE only. WRITE_EXTERNAL_STORAGE
     * from PERMISSIONS is not part of this check.
     */
    private boolean checkIfCameraPermissionIsGranted() {

        PackageManager p = mContext.getPackageManager();
        int cameraPermission = p.checkPermission(Manifest.permission.CAMERA, mContext.getPackageName());
        int externalStorage = p.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, mContext.getPackageName());

        return cameraPermission == PackageManager.PERMISSION_GRANTED && externalStorage == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * After the combined request, the chooser opens only when both permissions that
     * checkIfCameraPermissionIsGranted tests were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ALL && checkIfCameraPermissionIsGranted()) {
            processChangeProfileImage();
        }
    }

    //////Multi Permission////////
    int PERMISSION_ALL = 1;
    /**
     * Requested together under PERMISSION_ALL (1) by the picture handlers.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Builds the three translated labels and shows them as the dropdown.
     */
    public void getUserGender() {
        acGender.showDropDown();
        // TYPE_NULL keeps a soft keyboard from opening, so the value can only come from the list.
        acGender.setInputType(InputType.TYPE_NULL);

        // The order matters: the phone save handler maps index 0 to "M" and index 1 to "F".
        genderList = new String[3];
        genderList[0] = appConfiguration.getData().getTranslations().getMale_text();
        genderList[1] = appConfiguration.getData().getTranslations().getFemale_text();
        genderList[2] = appConfiguration.getData().getTranslations().getUnspecified_text();
        ArrayAdapter aaLang;
        aaLang = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, genderList);
        acGender.setAdapter(aaLang);

    }

    ///////
    Calendar myCalendarTo = Calendar.getInstance();

    /**
     * The picker reports a zero-based month, which is stored straight into the shared calendar
     * before updateToLabel runs.
     */
    DatePickerDialog.OnDateSetListener to_date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            myCalendarTo.set(Calendar.YEAR, year);
            myCalendarTo.set(Calendar.MONTH, monthOfYear);
            myCalendarTo.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateToLabel();
        }
    };

    /**
     * Shows the picked date, reveals the tablet apply link and caches the parsed parts.
     */
    private void updateToLabel() {
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits ASCII, so the fixed substring offsets and parseInt below
        // always work.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        etDob.setText(sdf.format(myCalendarTo.getTime()));


        if (isTablet) {
            if (applyTv != null) {
                applyTv.setVisibility(View.VISIBLE);
            }
        }

        // Example: 17 May 1990 formats as "1990-05-17", which gives 1990, month 5 and day 17.
        dob = sdf.format(myCalendarTo.getTime());

        mYear = dob.substring(0, 4);
        mMonth = dob.substring(5, 7);
        mDay = dob.substring(8, 10);

        dobyear = Integer.parseInt(mYear.toString());
        dobmonth = Integer.parseInt(mMonth.toString());
        // Turned back into Calendar's zero-based month, so the example stores 4, which the date
        // handlers pass straight to myCalendarTo.set.
        dobmonth = dobmonth - 1;
        dobday = Integer.parseInt(mDay.toString());

        shared.edit().putInt("dobyear", dobyear).apply();
        shared.edit().putInt("dobmonth", dobmonth).apply();
        shared.edit().putInt("dobday", dobday).apply();
    }

    /**
     * Check if the list of specified permissions
     * are granted or not
     *
     * @param context     interface to global information about an application environment
     * @param permissions list of permission to be checked
     * @return has permission or not
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        // Runtime permissions exist only from API 23; earlier versions always report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // A null context or permission array skips the loop, so the result is true.
            if (context != null && permissions != null) {

                for (String permission : permissions) {

                    if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Handles camera and gallery results. Any RESULT_OK first shows the loading indicator, and
     * UploadImage later hides it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (isTablet) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                loadingDialog.show();
            }


            // Finds "temp.jpg" by scanning the external storage root. If the file is missing, f
            // stays the directory, no bitmap decodes, and no upload is sent.
            if (requestCode == REQUEST_CAMERA) {
                File f = new File(Environment.getExternalStorageDirectory()
                        .toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }
                // The camera image is decoded at one-eighth size and turned upright from its EXIF
                // tag.
                bmp = rotateBitmapToPortrait(f, true);
                profileImage.setImageBitmap(bmp);
                if (bmp != null) {
                    UploadImage();
                }
            } else if (requestCode == RESULT_LOAD_IMAGE) {
                // Looks up the file path of the picked image through the MediaStore DATA column;
                // this branch needs a non-null data intent and a cursor with at least one row.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = mContext.getContentResolver().query(selectedImage,
                        filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                picturePath = c.getString(columnIndex);
                c.close();
                try {

                    ExifInterface exif = new ExifInterface(picturePath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    Log.d("EXIF", "Exif: " + orientation);

                    Matrix matrix = new Matrix();
                    // The raw EXIF values match ExifInterface constants: 6 is
                    // ORIENTATION_ROTATE_90, 3 is ORIENTATION_ROTATE_180 and 8 is
                    // ORIENTATION_ROTATE_270. Any other value keeps the identity matrix.
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    // Gallery images are decoded at full size, unlike camera captures.
                    bmp = BitmapFactory.decodeFile(picturePath);
                    // Returns a rotated, filtered copy; with the identity matrix the image is
                    // unchanged.
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                } catch (Exception e) {
                }
                // If decoding threw, the empty catch leaves bmp with its earlier value, and the
                // upload sends whatever bmp holds.
                profileImage.setImageBitmap(bmp);
                if (bmp != null) {
                    UploadImage();
                }
            }
        }
    }

    /**
     * Decodes at reduced size and, when rotationValue is true, turns the bitmap upright from the
     * file's EXIF tag. Returns null when the file cannot be decoded.
     */
    public Bitmap rotateBitmapToPortrait(File temp, boolean rotationValue) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 8 divides each side by 8, so a 4000×3000 photo decodes as 500×375.
        options.inSampleSize = 8;
        Bitmap bitmap = BitmapFactory.decodeFile(temp.getAbsolutePath(),
                options);
        // With rotationValue false, the sub-sampled bitmap is returned as stored, without reading
        // EXIF.
        if (!rotationValue) {
            return bitmap;
        }
        try {
            ExifInterface ei = new ExifInterface(temp.getCanonicalPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotate = 0;
            // Only the three rotation tags give a non-zero angle; flips and unknown values leave
            // the bitmap as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
            if (rotate != 0) {

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                // Setting pre rotate
                Matrix mtx = new Matrix();
                // With a single rotation, preRotate and postRotate give the same matrix; a 90°
                // turn makes the 500×375 example 375×500.
                mtx.preRotate(rotate);

                // Rotating Bitmap and converting it to a mutable ARGB_8888 copy
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
                // Returns a mutable ARGB_8888 copy of the rotated bitmap.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

        } catch (Exception e) {
            // On an EXIF read error, the bitmap decoded so far is returned without rotation.
            e.printStackTrace();
        }
        return bitmap;

    }


    //START AND END OF ACTIVITY NOT USED CODE
    //////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////
    private boolean checkPermissionForGallery() {
        // Returns true only when read-storage access is already granted. Otherwise it either shows
        // a rationale dialog that leads to the settings screen, or asks for the permission, and
        // returns false.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Utility.showMessageOKCancel(mContext, getResources().getString(R.string.photo_permission_required_toast),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openPermissionsInSettings();
                            }
                        });


            } else {
                // Requesting through the activity delivers the result to the activity's permission
                // callback under code 2, not to this fragment's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens this app's system details page, where the user can grant permissions by hand.
     */
    private void openPermissionsInSettings() {
        Intent appDetailsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
        appDetailsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(appDetailsIntent, REQUEST_SETTINGS);
    }

    /**
     * Same flow as checkPermissionForGallery, for the camera under CAMERA_PERMISSION_REQUEST_CODE.
     */
    private boolean checkDoHaveCameraPermissions() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA)) {
                Utility.showMessageOKCancel(mContext, getResources().getString(R.string.permission_camera_for_photo), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPermissionsInSettings();
                    }
                });

            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        CAMERA_PERMISSION_REQUEST_CODE);
            }
            return false;
        }
        return true;

    }


    //START AND END OF ACTIVITY USED CODE
    //////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////


    public void UploadImage() {
        // Compresses the bitmap as JPEG at quality 90 and encodes it with flag 0, which is
        // Base64.DEFAULT and breaks lines every 76 characters. With no bitmap, encoded keeps its
        // earlier value.
        if (bmp != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            // Create a byte array from ByteArrayOutputStream
            byte[] byte_arr = stream.toByteArray();
            // Encode Image to String
            encoded = Base64.encodeToString(byte_arr, 0);
        }


        // On phones, the dialog is shown here too, so the upload shows it even when it is called
        // directly.
        if (!isTablet) {
            loadingDialog.show();
        }


        // Sends the client id, API key, login session id and encoded image; the response arrives
        // on the main thread through enqueue.
        UploadImgModelCall = RestClient.getInstance(getActivity())
                .getApiService()
                .uploadImage(Utility.getClientId(mContext), Utility.getApiKey(mContext), Utility.getLoginSessionId(mContext), encoded);
        UploadImgModelCall.enqueue(new retrofit2.Callback<UploadImage>() {
            @Override
            public void onResponse(Call<UploadImage> call, final Response<UploadImage> response) {


                // Utility.isFailure gets the HTTP code and this handler. Its onFailure sends the
                // same upload again, and goDefault handles the body.
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        UploadImage();
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            uploadimg_model = response.body();
                            // A "FAILURE" status hides the indicator and shows the server message.
                            if (uploadimg_model.getStatus().equals("FAILURE"))
                            {
                                if (isTablet) {
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    loadingDialog.dismiss();
                                }

                                Toast.makeText(mContext, uploadimg_model.getMessage(), Toast.LENGTH_LONG).show();

                            } else {
                                // Caches the new picture URL and clears the boolean preference, so
                                // later loads build the time-stamped URL from it.
                                profilePic = uploadimg_model.getData().getProfilePicture();
                                shared.edit().putString("ProfileImg", profilePic).apply();
                                if (shared.getBoolean("showProfilePicOfFacebook", false)) {
                                    shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                                }

                                if (isTablet) {
                                    progressBar.setVisibility(View.GONE);
                                    applyTv.setVisibility(View.GONE);
                                } else {
                                    loadingDialog.dismiss();
                                }

                                // Setting the flag before the post makes this event carry 1, and
                                // profileRefreshEvent resets the flag as it builds the event.
                                shouldSendEventManually = true;
                                BusProvider.getInstance().post(profileRefreshEvent());
                            }
                        }


                        // Every successful HTTP response ends with the server message, whatever
                        // its status.
                        if (response.isSuccessful())
                            Toast.makeText(mContext, uploadimg_model.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

            }

            // A network error only hides the indicator; no message is shown.
            @Override
            public void onFailure(Call<UploadImage> call, Throwable t) {
                if (isTablet) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends firstName, Dob, Gender and preferredCountryCode, which the click handlers must set
     * first. On success the returned values replace the cached ones.
     */
    public void sendUpdateProfileApi() {

        // When Utility.validInputFields rejects the name, no request is sent; the dialog is
        // dismissed and the special-character message is shown.
        if (Utility.validInputFields(firstName)) {
            UpdateUserModelCall = RestClient.getInstance(getActivity())
                    .getApiService()
                    .UpdateUserProfile(Utility.getClientId(mContext), Utility.getApiKey(mContext),
                            Utility.getLoginSessionId(mContext), firstName, Dob, Gender, preferredCountryCode);
            UpdateUserModelCall.enqueue(new retrofit2.Callback<UpdateUserProfile>() {
                @Override
                public void onResponse(Call<UpdateUserProfile> call, final Response<UpdateUserProfile> response) {

                    Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            // Sends the same update again with the current field values.
                            sendUpdateProfileApi();
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {


                                profile_update_model = response.body();
                                // On a "FAILURE" status, the "user_not_login" type logs the
                                // device out, and any other type shows the server message.
                                if (profile_update_model.getStatus().equals("FAILURE")) {

                                    // A "user_not_login" type logs the device out to SplashScreen;
                                    // any other failure hides the indicator and shows the message.
                                    if (profile_update_model.getType().equalsIgnoreCase("user_not_login")) {
                                        Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                                    } else {
                                        if (isTablet) {
                                            progressBar.setVisibility(View.GONE);
                                        } else {
                                            loadingDialog.dismiss();
                                        }
                                        Toast.makeText(mContext, profile_update_model.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // The server's copy is stored, not what was typed, so the
                                    // cache matches what the server accepted.
                                    firstName = profile_update_model.getData().getUserProfile().getFullName();
                                    dob = profile_update_model.getData().getUserProfile().getDOB();
                                    gender = profile_update_model.getData().getUserProfile().getGender();


                                    // These keys are the ones onCreateView reads, so the next time
                                    // the screen opens it shows the saved values.
                                    shared.edit().putString("full_name", firstName).apply();
                                    shared.edit().putString("DOB", dob).apply();
                                    shared.edit().putString("Gender", gender).apply();

                                    userNameTv.setText(firstName);

                                    if (isTablet) {
                                        progressBar.setVisibility(View.GONE);
                                        applyTv.setVisibility(View.GONE);
                                    } else {
                                        loadingDialog.dismiss();
                                    }
                                    shouldSendEventManually = true;
                                    // Posts a refresh event marked 1 so other screens can reload
                                    // the profile.
                                    BusProvider.getInstance().post(profileRefreshEvent());
                                    Toast.makeText(mContext, profile_update_model.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<UpdateUserProfile> call, Throwable t) {
                    // A network error dismisses only the dialog.
                    loadingDialog.dismiss();

                }
            });

        } else {
            // Reached when the name fails validation.
            loadingDialog.dismiss();
            userNameTv.requestFocus();
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The same update as sendUpdateProfileApi, plus phoneNumber and email, with the same
     * validation, retry and failure handling.
     */
    public void sendSmartfrenUpdateProfileApi() {

        if (Utility.validInputFields(firstName)) {
            UpdateUserModelCall = RestClient.getInstance(getActivity())
                    .getApiService()
                    .UpdateUserProfile(Utility.getClientId(mContext), Utility.getApiKey(mContext),
                            Utility.getLoginSessionId(mContext), firstName, Dob, Gender, preferredCountryCode, phoneNumber, email);
            UpdateUserModelCall.enqueue(new retrofit2.Callback<UpdateUserProfile>() {
                @Override
                public void onResponse(Call<UpdateUserProfile> call, final Response<UpdateUserProfile> response) {

                    Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            sendSmartfrenUpdateProfileApi();
                        }

                        @Override
                        public void goDefault() {
                            // Both indicators are hidden before the body is read, whatever the
                            // outcome.
                            loadingDialog.dismiss();
                            progressBar.setVisibility(View.GONE);
                            applyTv.setVisibility(View.GONE);


                            if (response.isSuccessful()) {


                                profile_update_model = response.body();
                                if (profile_update_model.getStatus().equals("FAILURE")) {

                                    if (profile_update_model.getType().equalsIgnoreCase("user_not_login")) {
                                        Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                                    } else {
                                        Toast.makeText(mContext, profile_update_model.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    firstName = profile_update_model.getData().getUserProfile().getFullName();
                                    dob = profile_update_model.getData().getUserProfile().getDOB();
                                    gender = profile_update_model.getData().getUserProfile().getGender();


                                    shared.edit().putString("full_name", firstName).apply();
                                    shared.edit().putString("DOB", dob).apply();
                                    shared.edit().putString("Gender", gender).apply();
                                    // The returned email is cached only when the preference named
                                    // by Utility.APP_LOGIN_WITH_PHONE_NUMBER is true.
                                    if (shared.getBoolean(Utility.APP_LOGIN_WITH_PHONE_NUMBER, false))
                                    shared.edit().putString("email", profile_update_model.getData().getUserProfile().getEmail()).apply();
                                    userNameTv.setText(firstName);

                                    if (isTablet) {
                                        progressBar.setVisibility(View.GONE);
                                        applyTv.setVisibility(View.GONE);
                                    } else {
                                        loadingDialog.dismiss();

                                        // On phones, the sub-heading row stays visible until
                                        // Utility.getProfilePercentage reports exactly 100.
                                        int localProfilePercentage = Utility.getProfilePercentage(mContext);

                                        if (localProfilePercentage == 100) {
                                            subHeadingRl.setVisibility(View.GONE);
                                        } else {
                                            subHeadingRl.setVisibility(View.VISIBLE);
                                        }

                                    }
                                    shouldSendEventManually = true;
                                    BusProvider.getInstance().post(profileRefreshEvent());
                                    Toast.makeText(mContext, profile_update_model.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<UpdateUserProfile> call, Throwable t) {
                    loadingDialog.dismiss();

                }
            });

        } else {
            loadingDialog.dismiss();
            userNameTv.requestFocus();
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Checks the inline password fields in a fixed order and stops at the first problem, showing
     * its translated message and focusing the field at fault. Only when every check passes does it
     * send all three values.
     */
    public void ChangePassword() {

        if (currentPass.getText().toString().trim()
                .equalsIgnoreCase("")) {
            Toast.makeText(
                    mContext,
                    appConfiguration.getData().getTranslations().getOld_pw_empty(),
                    Toast.LENGTH_LONG).show();
            currentPass.requestFocus();
        } else if (newPass.getText().toString().trim()
                .equalsIgnoreCase("")) {
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getNew_pw_empty(), Toast.LENGTH_LONG).show();
            newPass.requestFocus();
        } else if (newPass.getText().toString().trim().length() < 6) {
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getPassword_character_limit(), Toast.LENGTH_SHORT).show();
            newPass.requestFocus();
        } else if (confirmPass.getText().toString().trim()
                .equalsIgnoreCase("")) {
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getConfirm_pw_empty(), Toast.LENGTH_LONG).show();
            confirmPass.requestFocus();
        } else if (!confirmPass.getText().toString()
                .equals(newPass.getText().toString())) {
            // The empty checks trim, but this comparison uses the raw text, so "secret1 " and
            // "secret1" do not match.
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getPw_dont_match(), Toast.LENGTH_LONG).show();
            confirmPass.requestFocus();
        } else if (!Utility.validInputFields(this.currentPass.getText().toString())) {
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
            currentPass.requestFocus();
        } else if (!Utility.validInputFields(this.newPass.getText().toString())) {
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
            newPass.requestFocus();
        } else if (!Utility.validInputFields(this.confirmPass.getText().toString())) {
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
            confirmPass.requestFocus();
        } else if (this.currentPass.getText().toString().equals(this.newPass.getText().toString())) {
            // A new password equal to the current one is rejected before any request is sent.
            Toast.makeText(mContext, appConfiguration.getData().getTranslations().getError_new_old_same_pw(), Toast.LENGTH_LONG).show();
            newPass.requestFocus();
        } else {


            // The untrimmed values are what the request sends.
            currentPassword = currentPass.getText().toString();
            newPassword = newPass.getText().toString();
            confirmPassword = confirmPass.getText().toString();

            // The change-password flow uses the dialog on both layouts.
            loadingDialog.show();
            ChangePasswordModelCall = RestClient.getInstance(getActivity())
                    .getApiService()
                    .changeUserProfile(Utility.getClientId(mContext), Utility.getApiKey(mContext), Utility.getLoginSessionId(mContext), currentPassword, newPassword, confirmPassword);
            ChangePasswordModelCall.enqueue(new retrofit2.Callback<ChangePassword>() {
                @Override
                public void onResponse(Call<ChangePassword> call, final Response<ChangePassword> response) {
                    Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            // Runs the whole check and request again with the fields as they now
                            // stand.
                            ChangePassword();
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                loadingDialog.dismiss();

                                changePassword_model = response.body();
                                if (changePassword_model.getStatus().equals("FAILURE"))
                                {
                                    Toast.makeText(mContext, changePassword_model.getMessage(), Toast.LENGTH_LONG).show();

                                } else {
                                    // On success, the label's background colour is cleared, the
                                    // panel closes and the flag is reset, so the next tap reopens
                                    // the panel.
                                    changePasswordTv.setBackgroundColor(0);
                                    isShowChangePasswordLayout = false;

                                    changePasswordRl.setVisibility(View.GONE);

                                    Toast.makeText(mContext, changePassword_model.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<ChangePassword> call, Throwable t) {
                    loadingDialog.dismiss();
                }
            });

        }
    }


    //TEXT CHANGE AND HIDING/SHOWING PASSWORD CODE
    ///////////////////////////////////////////////////////////////

    public void textChangeAndShowPass() {

        //TEXTCHANGE AND  SHOWING  CURRENT PASSWORD METHOD
        currentPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the eye button while the field has text and hides it when empty; gravity
                // goes back to START first, then to RIGHT when is_ltr is true and the field is not
                // empty.
                toggleViewPasswordButton.setVisibility(View.VISIBLE);
                currentPass.setGravity(Gravity.START);

                if (currentPass.getText().toString().equalsIgnoreCase("")) {
                    toggleViewPasswordButton.setVisibility(View.GONE);
                } else {

                    if (getResources().getBoolean(R.bool.is_ltr)) {
                        currentPass.setGravity(Gravity.RIGHT);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Switches between hidden and visible password text. Any input type other than exactly
        // TEXT|PASSWORD is treated as visible and switched to hidden, and the icon follows.
        toggleViewPassword = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentPass.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    currentPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    toggleViewPasswordButton.setImageResource(R.drawable.password_hidden);
                } else {
                    currentPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    toggleViewPasswordButton.setImageResource(R.drawable.password_visible);
                }

                //after clicking on visibility button, the cursor will move at end of text.
                currentPass.setSelection(currentPass.getText().length());
            }
        };
        // The listener is attached only here, so the eye buttons do nothing on layouts where this
        // method is not called.
        toggleViewPasswordButton.setOnClickListener(toggleViewPassword);

        //TEXTCHANGE AND  SHOWING  NEW PASSWORD METHOD
        newPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same show/hide rule as the current-password field, without the reset to START
                // gravity.
                toggleViewNewPasswordButton.setVisibility(View.VISIBLE);
                if (newPass.getText().toString().equalsIgnoreCase("")) {
                    toggleViewNewPasswordButton.setVisibility(View.GONE);
                } else {
                    if (getResources().getBoolean(R.bool.is_ltr)) {
                        newPass.setGravity(Gravity.RIGHT);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same toggle rule for the new-password field.
        toggleViewNewPassword = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newPass.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    newPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    toggleViewNewPasswordButton.setImageResource(R.drawable.password_hidden);
                } else {
                    newPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    toggleViewNewPasswordButton.setImageResource(R.drawable.password_visible);
                }
                //after clicking on visibility button, the cursor will move at end of text.
                newPass.setSelection(newPass.getText().length());
            }
        };
        toggleViewNewPasswordButton.setOnClickListener(toggleViewNewPassword);

        //TEXTCHANGE AND  SHOWING  CONFIRM PASSWORD METHOD
        confirmPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same show/hide rule for the confirm field.
                toggleViewConPasswordButton.setVisibility(View.VISIBLE);
                if (confirmPass.getText().toString().equalsIgnoreCase("")) {
                    toggleViewConPasswordButton.setVisibility(View.GONE);
                } else {
                    if (getResources().getBoolean(R.bool.is_ltr)) {
                        confirmPass.setGravity(Gravity.RIGHT);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same toggle rule for the confirm field.
        toggleViewConPassword = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmPass.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    confirmPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    toggleViewConPasswordButton.setImageResource(R.drawable.password_hidden);
                } else {
                    confirmPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    toggleViewConPasswordButton.setImageResource(R.drawable.password_visible);
                }
                //after clicking on visibility button, the cursor will move at end of text.
                confirmPass.setSelection(confirmPass.getText().length());
            }
        };
        toggleViewConPasswordButton.setOnClickListener(toggleViewConPassword);

    }


    @Produce
    public ProfileRefreshEvent profileRefreshEvent() {
        // Without a pending save the event carries 0. After a save it carries 1 once, and the flag
        // is cleared so the next call returns 0 again.
        if(!shouldSendEventManually){
            return new ProfileRefreshEvent(0);
        }else {
            shouldSendEventManually = false;
            return new ProfileRefreshEvent(1);
        }
    }
}
