/*
 * Lets the signed-in user view and edit their full name, gender, date of birth, profile picture
 * and password. setViews binds the widgets, and setValues fills them from the default shared
 * preferences and from the translated labels in the AppConfiguration JSON stored there. setActions
 * attaches the click, touch and focus handlers that start each flow. A picture from the camera or
 * the gallery comes back in onActivityResult, is decoded and turned upright from its EXIF
 * orientation into bmp, and is sent Base64-encoded by UploadImage. The save button feeds
 * sendUpdateProfileApi and the password form feeds ChangePassword, each through an enqueued
 * Retrofit call. A successful upload or save writes the server's values back to the preferences
 * and posts a ProfileRefreshEvent on the bus.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.Manifest;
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
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.squareup.otto.Produce;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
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
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

/**
 * The context field used throughout is not declared in this class and comes from the superclass.
 * getLayoutRes supplies the layout whose ids setViews looks up.
 */
public class EditProfileActivity extends BaseActivity {

    /**
     * Length of a mean Gregorian year: 365.2425 days × 86,400,000 ms = 31,556,952,000 ms.
     */
    private static final long MILLISECONDS_IN_YEAR = 31556952000L;
    /**
     * 12 × 31,556,952,000 = 378,683,424,000 ms, which fits easily in a long. Both date pickers
     * subtract it from the current time to get the latest date they allow.
     */
    private static final long twelveYearsMillis = MILLISECONDS_IN_YEAR * 12;

    /* Data Members */
    private static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;

    /* MODELS */
    private UpdateUserProfile profile_update_model;

    /**
     * Body of the last upload response, read by both success branches in UploadImage's goDefault.
     */
    private UploadImage uploadimg_model;

    /**
     * Body of the last password-change response. Its status only decides which branch shows the
     * server message.
     */
    private ChangePassword changePassword_model;
    /**
     * Request code sent with the camera intent. onActivityResult matches it before reading
     * temp.jpg back from external storage.
     */
    private static final int REQUEST_CAMERA = 92;
    /**
     * Request code for the gallery pick. It is 0, and onActivityResult tells the two picture
     * sources apart by this value.
     */
    private static final int RESULT_LOAD_IMAGE = 0;
    /* Views */
    ImageView profileImage, backBtn, imageUpload;
    TextView locationTv, userNameTv;

    LinearLayout layoutChangePassword;
    TextView changePassword;
    TextView sign_in_btn;
    TextView txtUpdate;
    String firstName;
    String city, userEmail, countryName, phoneNumber, preferredCountryCode;
    String dob, isGender;
    /**
     * Stays null until getUserGender runs on the first touch of the gender field. The order is
     * male, female, unspecified, and the save handler maps indexes 0 and 1 to "M" and "F".
     */
    String[] genderList;
    TextView toolbarTitleText;
    EditText etDob, etEmail;
    EditText etFullName;

    AutoCompleteTextView acGender;

    /**
     * Dob and Gender hold what the save handler collects and what sendUpdateProfileApi sends.
     * Gender ends up as "M", "F", "Unspecified" or the stored preference value.
     */
    String Dob;
    String Gender;

    /* Other Variables */
    showLoading loading_pb = showLoading.getInstance();

    private static final int CAMERA_PERMISSION_REQUEST_CODE = 10;
    private static final int REQUEST_SETTINGS = 10;
    /**
     * Base64 text of the last compressed bmp. It is kept between calls, so an upload with a null
     * bmp sends the text from an earlier call.
     */
    String encoded;
    String profilePic;
    String picturePath;
    /**
     * Picture produced by onActivityResult. It is shown in profileImage and compressed by
     * UploadImage.
     */
    private Bitmap bmp;

    SharedPreferences shared;
    /**
     * A new request replaces the reference held in its field. UpdateUserModelCall and
     * ChangePasswordModelCall are handled the same way.
     */
    private Call<UploadImage> UploadImgModelCall;
    private Call<UpdateUserProfile> UpdateUserModelCall;
    String gender;
    String mDay;
    String mMonth;
    String mYear;
    /**
     * Birth date used to open the pickers. The month is zero-based, as Calendar.set expects. A
     * dobyear of 0 means no usable stored date.
     */
    int dobyear;
    int dobmonth;
    int dobday;
    String email;

    String confirmPass;

    String newPass;

    String currentPass;

    private Call<ChangePassword> ChangePasswordModelCall;

    AppConfiguration appConfiguration;
    RelativeLayout btUpdate, loginePhoneWrap;

    boolean isTablet;
    /**
     * One-shot flag. It is set just before a post that follows a successful upload or save, and
     * profileRefreshEvent clears it while building the event.
     */
    boolean shouldSendEventManually;
    String confirmPassword;
    String newPassword, currentPassword;

    EditText current_pass, new_pass, confirm_pass;

    private String PhoneNo;
    TextView email_tv;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_edit_profile;
    }

    int PERMISSION_ALL = 1;
    /**
     * Camera and both external-storage permissions. They are requested together under
     * PERMISSION_ALL from the two picture buttons.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    boolean isShowChangePasswordLayout;
    /**
     * Must run before setValues and setActions, which use these fields. Each password field gets
     * MyInputFilter as its only filter, because setFilters replaces any filters set by the layout.
     */
    @Override
    protected void setViews() {
        profileImage = (ImageView) findViewById(R.id.profile_image);
        locationTv = (TextView) findViewById(R.id.location_tv);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);
        sign_in_btn = (TextView) findViewById(R.id.sign_in_btn);
        txtUpdate = (TextView) findViewById(R.id.txtUpdate);
        email_tv = (TextView) findViewById(R.id.email_tv);
        acGender = (AutoCompleteTextView) findViewById(R.id.acGender);
        etDob = (EditText) findViewById(R.id.et_dob);
        etEmail = (EditText) findViewById(R.id.etEmail);
        changePassword = (TextView) findViewById(R.id.change_pass);
        toolbarTitleText = (TextView) findViewById(R.id.toolbar_title_text);
        imageUpload = (ImageView) findViewById(R.id.upload_profile_pic);
        etFullName = (EditText) findViewById(R.id.et_fullname);
        btUpdate = (RelativeLayout) findViewById(R.id.btn_save);
        loginePhoneWrap = (RelativeLayout) findViewById(R.id.loginePhoneWrap);
        layoutChangePassword = (LinearLayout) findViewById(R.id.layoutChangePassword);
        new_pass = (EditText) findViewById(R.id.et_newpasssword);
        new_pass.setFilters(new InputFilter[]{MyInputFilter.getInstance(this)});
        current_pass = (EditText) findViewById(R.id.et_currentpass);
        current_pass.setFilters(new InputFilter[]{MyInputFilter.getInstance(this)});
        confirm_pass = (EditText) findViewById(R.id.et_cpasssword);
        confirm_pass.setFilters(new InputFilter[]{MyInputFilter.getInstance(this)});
    }

    /**
     * Expects the views from setViews. It fills every label from the stored translations and loads
     * the saved profile values into the fields and the header.
     */
    @Override
    protected void setValues() {
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        shared = PreferenceManager.getDefaultSharedPreferences(EditProfileActivity.this);
        // Precondition: the configuration JSON must be stored under "MyObject". Every label, hint
        // and toast on this screen reads its text from the translations inside it.
        String jsonlan = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(jsonlan, AppConfiguration.class);
        // shared is reassigned to the default preferences of the application context. Android
        // names the default preference file after the package, so this is the same file read
        // above.
        shared = PreferenceManager.getDefaultSharedPreferences(getApplication());
        // The "IS_FROM_BACKPRESSED" preference is cleared each time this screen is set up.
        shared.edit().putBoolean("IS_FROM_BACKPRESSED", false).apply();

        changePassword.setText(appConfiguration.getData().getTranslations().getChange_pw_text());
        acGender.setHint(appConfiguration.getData().getTranslations().getSelect_gender());
        sign_in_btn.setText(appConfiguration.getData().getTranslations().getSave_changes());
        txtUpdate.setText(appConfiguration.getData().getTranslations().getUpdate_text());
        toolbarTitleText.setText(appConfiguration.getData().getTranslations().getEdit_profile_text());
        ((TextView) findViewById(R.id.sign_in_btn)).setText(appConfiguration.getData().getTranslations().getSave_changes());
        current_pass.setHint(appConfiguration.getData().getTranslations().getInput_old_password());
        new_pass.setHint(appConfiguration.getData().getTranslations().getInput_new_password());
        confirm_pass.setHint(appConfiguration.getData().getTranslations().getInput_confirm_password());


        Calendar calendar = Calendar.getInstance();
        String profileImg = shared.getString("ProfileImg", null);
        String fullName = shared.getString("full_name", null);
        // When the boolean preference checked here is false or absent, "?" plus the current time
        // in milliseconds is appended to the stored URL. Each open then requests a new URL, so a
        // copy cached under an earlier URL is not shown. When the flag is true, the URL is used as
        // stored.
        if(shared.getBoolean("showProfilePicOfFacebook", false) == false){
            profileImg = profileImg+"?"+calendar.getTimeInMillis();
        }
        String gender1 = shared.getString("Gender", null);
        // The date of birth is read from the stored "DOB", so the field and picker start from the
        // saved value on every open.
        dob = shared.getString("DOB", "");
        // A value shorter than ten characters is replaced by "0000-00-00", so the substrings below
        // always exist. For example, "1995-07-14" gives "1995", "07" and "14", which parse to
        // 1995, 7 and 14. A longer value must hold digits at these positions, or parseInt throws.
        String dobText = dob.length() >= 10 ? dob : "0000-00-00";
        mYear = dobText.substring(0, 4);
        mMonth = dobText.substring(5, 7);
        mDay = dobText.substring(8, 10);
        dobyear = Integer.parseInt(mYear.toString());
        dobmonth = Integer.parseInt(mMonth.toString());
        dobday = Integer.parseInt(mDay.toString());
        // The one-based month is written to the preferences and read straight back, because apply
        // updates the in-memory values at once. Only the field is then lowered by one: 7 becomes 6
        // for Calendar. An empty date leaves 0, -1 and 0.
        shared.edit().putInt("dobyear", dobyear).apply();
        shared.edit().putInt("dobmonth", dobmonth).apply();
        shared.edit().putInt("dobday", dobday).apply();
        dobday = shared.getInt("dobday", 0);
        dobyear = shared.getInt("dobyear", 0);
        dobmonth = shared.getInt("dobmonth", 0);
        dobmonth = dobmonth - 1;
        email = shared.getString("email", null);
        PhoneNo = shared.getString("phoneNumber", null);
        String city = shared.getString("city", null);
        String country = shared.getString("country", null);
        String countryName;
        if (country != null) {
            countryName = new Locale("", country).getDisplayCountry();
        }
        // The header and the name field both start from the stored "full_name".
        userNameTv.setText(fullName);
        etFullName.setText(fullName);
        // String concatenation prints a missing city or country as "null". The header shows the
        // stored country value as it is.
        locationTv.setText(city + ", " + country);

        // A non-empty stored phone number puts that number in the header and makes the email field
        // visible with the stored email. Otherwise the header shows the email.
        if(PhoneNo != null && !PhoneNo.equals("")) {
            email_tv.setText(PhoneNo);
            etEmail.setVisibility(View.VISIBLE);
            etEmail.setText(email);
        } else {
            email_tv.setText(email);
        }


        // Precondition: a "Gender" string must be stored, because it is read with a null default
        // and compared directly. contains is case-sensitive. "M" selects male and "F" selects
        // female. A value such as "Unspecified", which has only a lowercase f, selects
        // unspecified. An empty value leaves the hint visible.
        if (!gender1.equals("")) {
            if (gender1.contains("M")) {
                acGender.setText(appConfiguration.getData().getTranslations().getMale_text());
            } else if (gender1.contains("F")) {
                acGender.setText(appConfiguration.getData().getTranslations().getFemale_text());
            } else {
                acGender.setText(appConfiguration.getData().getTranslations().getUnspecified_text());
            }
        }
        // Both the empty value and the all-zero placeholder leave the field empty.
        if (!dob.equals("") && !dob.equals("0000-00-00")) {
            etDob.setText(dob);
        }
        // The default drawable is shown while the picture loads and if loading fails.
        // RoundedTransformation is applied before the result is set on profileImage.
        Picasso.with(EditProfileActivity.this)
                .load(profileImg)
                .placeholder(R.drawable.profile_default)
                .error(R.drawable.profile_default)
                .transform(new RoundedTransformation())
                .into(profileImage);

    }

    /**
     * Starts at the current time and afterwards holds the last picked date. Both picker handlers
     * open from it, and to_date writes into it.
     */
    Calendar myCalendarTo = Calendar.getInstance();
    /**
     * Receives the picked date, with monthOfYear zero-based from DatePicker, stores it in
     * myCalendarTo and lets updateToLabel refresh the field and the date fields.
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

    private void updateToLabel() {

        // Locale.US keeps ASCII digits in the output, so the fixed substring positions below stay
        // valid. For example, 14 July 1995 arrives as monthOfYear 6, formats as "1995-07-14", and
        // dobmonth becomes 7 and then 6.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat(myFormat, Locale.US);

        etDob.setText(sdf.format(myCalendarTo.getTime()));

        // dob changes only in memory here. The "DOB" preference is written only after a successful
        // save, and the month saved to the preferences below is the zero-based one.
        dob = sdf.format(myCalendarTo.getTime());
        mYear = dob.substring(0, 4);
        mMonth = dob.substring(5, 7);
        mDay = dob.substring(8, 10);
        dobyear = Integer.parseInt(mYear.toString());
        dobmonth = Integer.parseInt(mMonth.toString());
        dobmonth = dobmonth - 1;
        dobday = Integer.parseInt(mDay.toString());
        shared.edit().putInt("dobyear", dobyear).apply();
        shared.edit().putInt("dobmonth", dobmonth).apply();
        shared.edit().putInt("dobday", dobday).apply();

    }

    @Override
    protected void setActions() {
        // The button inside the password form runs ChangePassword, which checks the fields before
        // any request.
        findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePassword();
            }
        });
        // The link and the password form swap visibility. Cancel hides the form again but leaves
        // any typed text in the fields.
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassword.setVisibility(View.GONE);
                layoutChangePassword.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassword.setVisibility(View.VISIBLE);
                layoutChangePassword.setVisibility(View.GONE);
            }
        });
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is for an exactly empty string, so a name made of spaces passes here
                // and is then checked by Utility.validInputFields in sendUpdateProfileApi.
                if (etFullName.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, appConfiguration.getData().getTranslations().getEmpty_name(), Toast.LENGTH_SHORT).show();
                    etFullName.requestFocus();
                } else {
                    firstName = etFullName.getText().toString();
                    Dob = etDob.getText().toString();
                    Gender = acGender.getText().toString();

                    // genderList is null when the gender field was never touched, so the stored
                    // preference is sent unchanged. Otherwise the text is matched against the
                    // translations. For example, text equal to genderList[1] becomes "F", and
                    // empty text becomes "Unspecified".
                    if (genderList != null) {
                        if (Gender.equals(genderList[0])) {
                            Gender = "M";

                        } else if (Gender.equals(genderList[1])) {
                            Gender = "F";

                        } else {
                            Gender = "Unspecified";
                        }
                    } else {
                        Gender = shared.getString("Gender", null);
                    }

                    // The loader is shown before the request. sendUpdateProfileApi hides it on its
                    // exit paths, except the logout path.
                    Utility.showLoader(context, loading_pb);
                    sendUpdateProfileApi();
                }

            }
        });


        // Focusing the gender field hides the soft keyboard, because the value is chosen from the
        // drop-down.
        acGender.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });


        // Every touch rebuilds the list and the adapter. Returning false lets the view's normal
        // touch handling run as well.
        acGender.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getUserGender();
                return false;
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permissions are requested if missing, but the chooser below opens straight away
                // without waiting for the answer.
                if (!hasPermissions(context, PERMISSIONS)) {
                    requestPermissions(PERMISSIONS, PERMISSION_ALL);
                }

                final CharSequence[] items = {appConfiguration.getData().getTranslations().getTake_photo(), appConfiguration.getData().getTranslations().getChoose_from_library(),
                        appConfiguration.getData().getTranslations().getCancel_text()};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(appConfiguration.getData().getTranslations().getLoad_image());
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The chosen item is matched by text against the translations, in the
                        // order take photo, library, cancel. If two translations were equal, the
                        // earlier branch would win.
                        if (items[item].equals(appConfiguration.getData().getTranslations().getTake_photo())) {
                            try {
                                // EXTRA_OUTPUT makes the camera write the full image to temp.jpg
                                // at the root of external storage, where onActivityResult looks
                                // for it. getUriForFile throws when no provider matches this
                                // authority, and the catch turns that into a toast.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                                Uri fileUri = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()
                                        + ".normelix.tv2u.com.karaoke2u.custom.provide", f);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                                startActivityForResult(intent, REQUEST_CAMERA);

                            } catch (Exception e) {
                                Log.e(getString(R.string.app_name), "failed to open Camera");
                                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else if (items[item].equals(appConfiguration.getData().getTranslations().getChoose_from_library())) {

                            // The picked content URI comes back in onActivityResult under
                            // RESULT_LOAD_IMAGE.
                            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(i, RESULT_LOAD_IMAGE);
                        } else if (items[item].equals(appConfiguration.getData().getTranslations().getCancel_text())) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();

            }
        });
        //Upload Profile Pic
        imageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button opens the chooser only when every entry in PERMISSIONS is granted
                // and checkIfCameraPermissionIsGranted agrees. Otherwise it only requests them,
                // and the user must tap again.
                if (!hasPermissions(context, PERMISSIONS)) {
                    requestPermissions(PERMISSIONS, PERMISSION_ALL);
                } else {
                    if (checkIfCameraPermissionIsGranted()) {
                        processChangeProfileImage();
                    }
                }
            }
        });


        //DOB
        etDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dobyear of 0 opens the picker at myCalendarTo's date, which is today until
                // something is picked. Otherwise the stored date, with its zero-based month, is
                // loaded first. The maximum is now minus 378,683,424,000 ms, so no date in the
                // last twelve years can be chosen.
                if (dobyear == 0) {
                    long now = System.currentTimeMillis();
                    DatePickerDialog datePickerDialogFrom = new DatePickerDialog(context,
                            to_date,

                            myCalendarTo.get(Calendar.YEAR), myCalendarTo.get(Calendar.MONTH),
                            myCalendarTo.get(Calendar.DAY_OF_MONTH));
                    datePickerDialogFrom.getDatePicker().setMaxDate(now - twelveYearsMillis);

                    datePickerDialogFrom.show();
                } else {

                    long now = System.currentTimeMillis();
                    myCalendarTo.set(dobyear, dobmonth, dobday);
                    DatePickerDialog datePickerDialogFrom = new DatePickerDialog(context,
                            to_date,

                            myCalendarTo.get(Calendar.YEAR), myCalendarTo.get(Calendar.MONTH),
                            myCalendarTo.get(Calendar.DAY_OF_MONTH));
                    datePickerDialogFrom.getDatePicker().setMaxDate(now - twelveYearsMillis);

                    datePickerDialogFrom.show();
                }
            }
        });

//Dob

        etDob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focus path repeats the click path after hiding the keyboard, so reaching the
                // field by focus also opens the picker.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (dobyear == 0) {
                        long now = System.currentTimeMillis();
                        DatePickerDialog datePickerDialogFrom = new DatePickerDialog(context,
                                to_date,

                                myCalendarTo.get(Calendar.YEAR), myCalendarTo.get(Calendar.MONTH),
                                myCalendarTo.get(Calendar.DAY_OF_MONTH));
                        datePickerDialogFrom.getDatePicker().setMaxDate(now - twelveYearsMillis);

                        datePickerDialogFrom.show();
                    } else {

                        long now = System.currentTimeMillis();
                        myCalendarTo.set(dobyear, dobmonth, dobday);
                        DatePickerDialog datePickerDialogFrom = new DatePickerDialog(context,
                                to_date,

                                myCalendarTo.get(Calendar.YEAR), myCalendarTo.get(Calendar.MONTH),
                                myCalendarTo.get(Calendar.DAY_OF_MONTH));
                        datePickerDialogFrom.getDatePicker().setMaxDate(now - twelveYearsMillis);

                        datePickerDialogFrom.show();
                    }
                }
            }
        });
    }


    /**
     * Same chooser as the profile image handler. It deletes any existing temp.jpg first, so a file
     * found after a capture comes from this capture. It also builds the content URI from a fixed
     * authority string instead of the package name.
     */
    private void processChangeProfileImage() {
        final CharSequence[] items = {appConfiguration.getData().getTranslations().getTake_photo(), appConfiguration.getData().getTranslations().getChoose_from_library(),
                appConfiguration.getData().getTranslations().getCancel_text()};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(appConfiguration.getData().getTranslations().getLoad_image());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(appConfiguration.getData().getTranslations().getTake_photo())) {
                    try {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                        if (f.exists()) {
                            f.delete();
                        }
                        Uri fileUri = FileProvider.getUriForFile(
                                context,
                                "com.mediastar.live" + ".normelix.tv2u.com.karaoke2u.custom.GenericFileProvider", f);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        startActivityForResult(intent, REQUEST_CAMERA);

                    } catch (Exception e) {
                        Log.e(getString(R.string.app_name), "failed to open Camera");
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else if (items[item].equals(appConfiguration.getData().getTranslations().getChoose_from_library())) {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, RESULT_LOAD_IMAGE);

                } else if (items[item].equals(appConfiguration.getData().getTranslations().getCancel_text())) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Returns true only when this package holds both CAMERA and READ_EXTERNAL_STORAGE.
     * WRITE_EXTERNAL_STORAGE is not checked here.
     */
    private boolean checkIfCameraPermissionIsGranted() {
        PackageManager pm = context.getPackageManager();
        int hasPerm = pm.checkPermission(Manifest.permission.CAMERA, context.getPackageName());
        int hasWriteStoragePerm = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.getPackageName());
        if (hasPerm == PackageManager.PERMISSION_GRANTED && hasWriteStoragePerm == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Below API 23, or with a null context or array, the answer is true, because permissions are
     * granted at install time there. Otherwise it returns false at the first permission not
     * granted. An empty list gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    // To get the user Gender
    public void getUserGender() {
        acGender.showDropDown();
        // TYPE_NULL blocks typing, so the field's text comes only from the list.
        acGender.setInputType(InputType.TYPE_NULL);
        // A new array is built on each touch. Its index order is what the save handler's mapping
        // relies on.
        genderList = new String[3];
        genderList[0] = appConfiguration.getData().getTranslations().getMale_text();
        genderList[1] = appConfiguration.getData().getTranslations().getFemale_text();
        genderList[2] = appConfiguration.getData().getTranslations().getUnspecified_text();
        ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, genderList);
        acGender.setAdapter(adapter);
    }

    /**
     * Only RESULT_OK results are handled. The loader is shown first, and each branch hides it when
     * no bitmap comes out.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Utility.showLoader(context, loading_pb);
            if (requestCode == REQUEST_CAMERA) {
                // Searches the external storage root for temp.jpg. If it is absent, f stays the
                // directory, decoding yields null, and the loader is hidden below.
                File f = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }

                // The result is shown even when null, which clears the image view. An upload
                // starts only for a non-null bitmap.
                bmp = rotateBitmapToPortrait(f, true);
                profileImage.setImageBitmap(bmp);

                if (bmp != null) {
                    UploadImage();
                } else {
                    Utility.hideLoader(loading_pb);
                }

            } else if (requestCode == RESULT_LOAD_IMAGE) {
                // Reads the file path from the MediaStore DATA column of the first row returned
                // for the picked URI.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = context.getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                picturePath = c.getString(columnIndex);
                c.close();
                try {
                    int exif;
                    ExifInterface ei = null;
                    String realPathFromURI = picturePath;
                    // The EXIF orientation chooses the rotation. For example, ROTATE_90 turns a
                    // 4000×3000 picture into a 3000×4000 copy. Other values, including mirrored
                    // ones, leave the matrix unrotated. This path decodes the file at full size,
                    // unlike the camera path.
                    ei = new ExifInterface(realPathFromURI);
                    exif = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);

                    Log.d("EXIF", "Exif: " + exif);
                    Matrix matrix = new Matrix();
                    if (exif == ExifInterface.ORIENTATION_ROTATE_90) {
                        matrix.postRotate(90);
                    } else if (exif == ExifInterface.ORIENTATION_ROTATE_180) {
                        matrix.postRotate(180);
                    } else if (exif == ExifInterface.ORIENTATION_ROTATE_270) {
                        matrix.postRotate(270);
                    }
                    bmp = BitmapFactory.decodeFile(realPathFromURI);
                    // The rotation is applied while copying. A failure anywhere in the try hides
                    // the loader and stops without showing or uploading an image.
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                            matrix, true);

                } catch (Exception e) {
                    Utility.hideLoader(loading_pb);
                    return;
                }

                // Reached only when decoding and copying succeeded, so the picture is shown and
                // uploaded.
                profileImage.setImageBitmap(bmp);
                if (bmp != null) {
                    UploadImage();
                }

            }
        }
    }


    /**
     * inSampleSize 8 decodes at one eighth of the width and height, so a 4000×3000 photo becomes
     * 500×375. An orientation of 1 (normal) or an unknown value keeps rotate at 0 and returns the
     * bitmap as decoded. ROTATE_270 turns 500×375 into 375×500, then copies it into a mutable
     * ARGB_8888 bitmap. Any exception while reading EXIF returns the unrotated bitmap.
     */
    public Bitmap rotateBitmapToPortrait(File photoFile, boolean isRotate) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
        if (!isRotate)
            return bitmap;
        //check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(photoFile.getCanonicalPath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1);
            int rotate = 0;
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
            }
            if (rotate != 0) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                Matrix mtx = new Matrix();
                mtx.preRotate(rotate);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    private void openPermissionsInSettings() {

        // The "package:" URI opens this app's own details page in system settings. It is started
        // for a result with REQUEST_SETTINGS, which is 10.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    /**
     * To Upload the Image into Our Server
     */
    public void UploadImage() {
        // The JPEG is compressed at quality 90. Base64.DEFAULT wraps the encoded text into lines.
        if (bmp != null) {
            ByteArrayOutputStream btmStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, btmStream);
            byte[] biteArray = btmStream.toByteArray();
            encoded = Base64.encodeToString(biteArray, Base64.DEFAULT);
        }
        // Client id, API key and login session id come from Utility and go with every request on
        // this screen.
        UploadImgModelCall = RestClient.getInstance(context).getApiService().uploadImage(Utility.getClientId(context),
                Utility.getApiKey(context), Utility.getLoginSessionId(context), encoded);
        UploadImgModelCall.enqueue(new Callback<UploadImage>() {

            @Override
            public void onResponse(Call<UploadImage> call, final Response<UploadImage> response) {
                // The handler's onFailure repeats the whole UploadImage, which re-encodes bmp.
                // goDefault hides the loader and reads the body.
                Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        UploadImage();
                    }

                    @Override
                    public void goDefault() {
                        Utility.hideLoader(loading_pb);
                        if (response.isSuccessful()) {
                            uploadimg_model = response.body();
                            // A "FAILURE" status only shows the message. Any other status stores
                            // the new picture URL under "ProfileImg" and clears the flag, so the
                            // next setValues appends a timestamp to that URL.
                            if (uploadimg_model.getStatus().equals("FAILURE")) {
                                Toast.makeText(context, uploadimg_model.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                profilePic = uploadimg_model.getData().getProfilePicture();
                                shared.edit().putString("ProfileImg", profilePic).apply();

                                if(shared.getBoolean("showProfilePicOfFacebook", false) == true){
                                    shared.edit().putBoolean("showProfilePicOfFacebook", false).apply();
                                }
                                // The flag is set just before the post, so profileRefreshEvent
                                // returns ProfileRefreshEvent(1) and clears the flag again.
                                shouldSendEventManually = true;
                                BusProvider.getInstance().post(profileRefreshEvent());
                            }
                        }
                        // Runs only for successful responses, after the status handling.
                        if (response.isSuccessful()) {
                            Toast.makeText(context, uploadimg_model.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UploadImage> call, Throwable t) {
                Utility.hideLoader(loading_pb);

            }
        });
    }

    // To call the Update API from our Server to Save the User Details
    public void sendUpdateProfileApi() {
        // firstName must pass Utility.validInputFields. Otherwise the loader is hidden and a toast
        // is shown without any request. The request sends firstName, Dob, Gender and
        // preferredCountryCode as they are held in the fields.
        if (Utility.validInputFields(firstName)) {
            UpdateUserModelCall = RestClient.getInstance(context).getApiService().UpdateUserProfile(Utility.getClientId(context),
                    Utility.getApiKey(context), Utility.getLoginSessionId(context), firstName, Dob, Gender, preferredCountryCode);
            UpdateUserModelCall.enqueue(new Callback<UpdateUserProfile>() {

                @Override
                public void onResponse(Call<UpdateUserProfile> call, final Response<UpdateUserProfile> response) {
                    Utility.isFailure(context, response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            // The retry reuses the values already collected, and the loader stays
                            // shown.
                            sendUpdateProfileApi();
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                profile_update_model = response.body();
                                if (profile_update_model.getStatus().equals("FAILURE")) {
                                    // A logged-out session sends the user through logout to the
                                    // splash screen. Other failures hide the loader and show the
                                    // message.
                                    if (profile_update_model.getType().equalsIgnoreCase("user_not_login")) {
                                        Utility.LogoutDeviceManager(context, SplashScreen.class);
                                    } else {
                                        Utility.hideLoader(loading_pb);
                                        Toast.makeText(context, profile_update_model.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // On success the server's own name, date of birth and gender
                                    // replace the stored ones, and the header shows the returned
                                    // name.
                                    firstName = profile_update_model.getData().getUserProfile().getFullName();
                                    dob = profile_update_model.getData().getUserProfile().getDOB();
                                    gender = profile_update_model.getData().getUserProfile().getGender();
                                    shared.edit().putString("full_name", firstName).apply();
                                    // Saved as "DOB", which setValues reads back on the next open.
                                    shared.edit().putString("DOB", dob).apply();
                                    shared.edit().putString("Gender", gender).apply();
                                    userNameTv.setText(firstName);

                                    //Hide Loader
                                    Utility.hideLoader(loading_pb);
                                    shouldSendEventManually = true;
                                    BusProvider.getInstance().post(profileRefreshEvent());
                                    Toast.makeText(context, profile_update_model.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Utility.hideLoader(loading_pb);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<UpdateUserProfile> call, Throwable t) {
                    Utility.hideLoader(loading_pb);
                }
            });
        } else {
            Utility.hideLoader(loading_pb);
            userNameTv.requestFocus();
            Toast.makeText(context, appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
        }
    }


    @Produce
    public ProfileRefreshEvent profileRefreshEvent() {
        if (shouldSendEventManually) {
            shouldSendEventManually = false;
            return new ProfileRefreshEvent(1);
        } else {
            return new ProfileRefreshEvent(0);
        }

    }

    // Change Password API CALL
    public void ChangePassword() {
        // The checks run in order, and the first failure shows a toast, moves focus and stops.
        // Emptiness and length use trimmed text, while the match and equality checks use the raw
        // text. For example, "abc12" fails the length check, and a new password " abcdef" with
        // confirmation "abcdef" fails the match.
        if (current_pass.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, appConfiguration.getData().getTranslations().getOld_pw_empty(), Toast.LENGTH_LONG).show();
            current_pass.requestFocus();
        } else if (new_pass.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, appConfiguration.getData().getTranslations().getNew_pw_empty(), Toast.LENGTH_LONG).show();
            new_pass.requestFocus();
        } else if (new_pass.getText().toString().trim().length() < 6) {
            Toast.makeText(this, appConfiguration.getData().getTranslations().getPassword_character_limit(), Toast.LENGTH_SHORT).show();
            new_pass.requestFocus();
        } else if (confirm_pass.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(this, appConfiguration.getData().getTranslations().getConfirm_pw_empty(), Toast.LENGTH_LONG).show();
            confirm_pass.requestFocus();
        } else if (!confirm_pass.getText().toString().equals(new_pass.getText().toString())) {
            Toast.makeText(this, appConfiguration.getData().getTranslations().getPw_dont_match(), Toast.LENGTH_LONG).show();
            confirm_pass.requestFocus();
        } else if (!Utility.validInputFields(current_pass.getText().toString())) {
            Toast.makeText(getApplicationContext(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
            current_pass.requestFocus();
        } else if (!Utility.validInputFields(new_pass.getText().toString())) {
            Toast.makeText(getApplicationContext(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
            new_pass.requestFocus();
        } else if (!Utility.validInputFields(confirm_pass.getText().toString())) {
            Toast.makeText(getApplicationContext(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG).show();
            confirm_pass.requestFocus();


        }
        else if (current_pass.getText().toString().equals(new_pass.getText().toString())) {
            Toast.makeText(getApplicationContext(), appConfiguration.getData().getTranslations().getError_new_old_same_pw(), Toast.LENGTH_LONG).show();
            new_pass.requestFocus();


        } else {
            // The raw text is sent, including any leading or trailing spaces.
            currentPass = current_pass.getText().toString();
            newPass = new_pass.getText().toString();
            confirmPass = confirm_pass.getText().toString();


            Utility.showLoader(context, loading_pb);

            ChangePasswordModelCall = RestClient.getInstance(getApplicationContext()).getApiService().changeUserProfile(Utility.getClientId(EditProfileActivity.this),
                    Utility.getApiKey(EditProfileActivity.this), Utility.getLoginSessionId(EditProfileActivity.this), currentPass, newPass, confirmPass);
            ChangePasswordModelCall.enqueue(new Callback<ChangePassword>() {

                @Override
                public void onResponse(Call<ChangePassword> call, final Response<ChangePassword> response) {
                    Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            // The retry calls ChangePassword again, so the fields are validated
                            // once more and the loader is shown again.
                            ChangePassword();
                        }

                        @Override
                        public void goDefault() {
                            // Every code that reaches goDefault hides the loader here.
                            Utility.hideLoader(loading_pb);
                            // Both statuses show the server's message. A non-successful response
                            // shows nothing. The form stays open with its text in place either
                            // way.
                            if (response.isSuccessful()) {
                                changePassword_model = response.body();
                                if (changePassword_model.getStatus().equals("FAILURE")) {
                                    Toast.makeText(context, changePassword_model.getMessage(), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, changePassword_model.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<ChangePassword> call, Throwable t) {
                    // On a network failure only the loader is hidden, and the entered passwords
                    // remain in their fields.
                    Utility.hideLoader(loading_pb);
                }
            });
        }
    }

}
