/*
 * Lets a signed-in user change their password. onCreate fills the labels from the app
 * configuration stored as JSON in default preferences under "MyObject", wires the buttons and text
 * watchers, and syncs the playback controls' pulse animation with the "isPlayingRadio" flag. The
 * reset button runs ChangePassword, which checks the three fields in a fixed order. On the first
 * field that fails it shows a translated toast and focuses that field. Only when every check
 * passes does it send the fields, with the stored client id, API key and session id, through
 * Retrofit while a loading dialog shows. A local "pulse-animator" broadcast, registered in
 * onCreate and unregistered in onDestroy, keeps the pulse effect in step while the screen is open.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;
import normelix.tv2u.com.karaoke2u.custom.MyInputFilter;
import normelix.tv2u.com.karaoke2u.fragments.PlaybackControlsFragment;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.change_password.ChangePassword;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class ChangePasswordActivity extends AppCompatActivity {

    private ImageView back_button;
    private TextView toolbar_title_text;
    private ImageView toggleViewPasswordButton;
    private ImageView toggleViewNewPasswordButton;
    private ImageView toggleViewConPasswordButton;
    private EditText new_pass, confirm_pass,current_pass;
    private Button reset_button;
    /**
     * Copies of the field texts taken just before the request is built; they are not trimmed, so
     * the request carries exactly what was typed.
     */
    private String newPass;
    private String confirmPass;
    private String currentPass;
    private SharedPreferences shared;
    /**
     * The most recent change-password request; each submit that passes validation replaces it with
     * a new call.
     */
    private Call<ChangePassword> ChangePasswordModelCall;
    /**
     * Body of the last successful response, read for its status and message.
     */
    private ChangePassword changePassword_model;
    private CustomLoadingDialog loadingDialog;
    /**
     * Looked up by id in onCreate; both onCreate and the broadcast receiver drive its pulseEffect,
     * so the layout must contain fragment_playback_controls.
     */
    public PlaybackControlsFragment mControlsFragment;
    /**
     * Parsed from the stored JSON; every label, hint and toast text on this screen comes from its
     * translations.
     */
    AppConfiguration appConfiguration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.changepass_fragment_layout);

        shared = PreferenceManager.getDefaultSharedPreferences(this);
        // This screen expects a configuration to have been saved under this key earlier, since
        // every label lookup below goes through the parsed object.
        String json = shared.getString("MyObject", null);
        appConfiguration = new Gson().fromJson(json, AppConfiguration.class);

        new_pass = (EditText) findViewById(R.id.et_newpasssword);
        // Each field's filter array is replaced by one filter from MyInputFilter.getInstance, so
        // any filters declared in the layout no longer apply.
        new_pass.setFilters(new InputFilter[] { MyInputFilter.getInstance(this) });
        current_pass = (EditText) findViewById(R.id.et_currentpass);
        current_pass.setFilters(new InputFilter[] { MyInputFilter.getInstance(this) });
        confirm_pass = (EditText) findViewById(R.id.et_cpasssword);
        confirm_pass.setFilters(new InputFilter[] { MyInputFilter.getInstance(this) });
        reset_button = (Button) findViewById(R.id.btn_reset);
        back_button = (ImageView) findViewById(R.id.back_btn);
        toolbar_title_text = (TextView) findViewById(R.id.toolbar_title_text);
        toggleViewPasswordButton = findViewById(R.id.toggle_view_password);
        // The eye icons start hidden and only appear once their field has text; see
        // textChangeAndShowPass.
        toggleViewPasswordButton.setVisibility(View.GONE);
        toggleViewNewPasswordButton = findViewById(R.id.toggle_view_newpassword);
        toggleViewNewPasswordButton.setVisibility(View.GONE);
        toggleViewConPasswordButton = findViewById(R.id.toggle_view_conpassword);
        toggleViewConPasswordButton.setVisibility(View.GONE);
        loadingDialog = new CustomLoadingDialog(this);
        // The title and the reset button show the same change-password translation.
        toolbar_title_text.setText(appConfiguration.getData().getTranslations().getChange_pw_text());
        current_pass.setHint(appConfiguration.getData().getTranslations().getInput_old_password());
        new_pass.setHint(appConfiguration.getData().getTranslations().getInput_new_password());
        confirm_pass.setHint(appConfiguration.getData().getTranslations().getInput_confirm_password());
        reset_button.setText(appConfiguration.getData().getTranslations().getChange_pw_text());
        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePassword();
            }
        });
        // Back hides the keyboard first and finishes the activity after a short delay; see
        // keyboardClose.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardClose();
            }
        });
        mControlsFragment = (PlaybackControlsFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls);

        shared = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Restores the pulse state at startup, because the receiver registered below only reacts
        // to broadcasts sent after this point; when the flag is false the effect is left as the
        // fragment set it up.
        if(shared.getBoolean("isPlayingRadio",false)) {

            mControlsFragment.setAlbumArtImage();
            mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
            mControlsFragment.pulseEffect.startRippleAnimation();
        }

        // Register mMessageReceiver to receive messages.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("pulse-animator"));
        // Runs last, after every EditText and toggle ImageView has been found.
        textChangeAndShowPass();
    }

    /**
     * Attaches a watcher to each of the three fields and binds each eye icon to its toggle
     * listener; the three blocks differ only in which field and icon they use.
     */
    public void textChangeAndShowPass() {
        current_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The icon is shown on every change and hidden again if the field is now empty,
                // for example after deleting the last character. When text is present and the
                // is_ltr resource is true, the text is aligned right and centred vertically; that
                // gravity stays after the field is emptied again.
                toggleViewPasswordButton.setVisibility(View.VISIBLE);
                if (current_pass.getText().toString().equalsIgnoreCase("")) {
                    toggleViewPasswordButton.setVisibility(View.GONE);
                }
                else if(getResources().getBoolean(R.bool.is_ltr)) {
                    current_pass.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        toggleViewPasswordButton.setOnClickListener(toggleViewPassword);

        new_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the current-password watcher: the icon is visible only while the
                // new-password field has text, and the text is right-aligned when is_ltr is true.
                toggleViewNewPasswordButton.setVisibility(View.VISIBLE);
                if (new_pass.getText().toString().equalsIgnoreCase("")) {
                    toggleViewNewPasswordButton.setVisibility(View.GONE);
                }
                else if(getResources().getBoolean(R.bool.is_ltr)) {
                    new_pass.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        toggleViewNewPasswordButton.setOnClickListener(toggleViewNewPassword);

        confirm_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule again for the confirm field and its icon.
                toggleViewConPasswordButton.setVisibility(View.VISIBLE);
                if (confirm_pass.getText().toString().equalsIgnoreCase("")) {
                    toggleViewConPasswordButton.setVisibility(View.GONE);
                }
                else if(getResources().getBoolean(R.bool.is_ltr)) {
                    confirm_pass.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        toggleViewConPasswordButton.setOnClickListener(toggleViewConPassword);
    }

    /**
     * Toggles by exact input type: only TEXT|PASSWORD counts as hidden, so any other type,
     * including a differing layout default, falls into the hide branch on the first click. The
     * icon switches to password_hidden when the text is shown and to password_visible when it is
     * masked.
     */
    private View.OnClickListener toggleViewPassword = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // if the password is hidden, show it
            if(current_pass.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                current_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                toggleViewPasswordButton.setImageResource(R.drawable.password_hidden);
            }

            // otherwise hide it
            else {
                current_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                toggleViewPasswordButton.setImageResource(R.drawable.password_visible);

            }

            // move the cursor to the end
            current_pass.setSelection(current_pass.getText().length());
        }
    };

    /**
     * Same toggle as toggleViewPassword, applied to the new-password field and its icon.
     */
    private View.OnClickListener toggleViewNewPassword = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // if the password is hidden, show it
            if(new_pass.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                new_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                toggleViewNewPasswordButton.setImageResource(R.drawable.password_hidden);
            }

            // otherwise hide it
            else {
                new_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                toggleViewNewPasswordButton.setImageResource(R.drawable.password_visible);

            }

            // move the cursor to the end
            new_pass.setSelection(new_pass.getText().length());
        }
    };

    /**
     * Same toggle as toggleViewPassword, applied to the confirm field and its icon.
     */
    private View.OnClickListener toggleViewConPassword = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // if the password is hidden, show it
            if(confirm_pass.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                confirm_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                toggleViewConPasswordButton.setImageResource(R.drawable.password_hidden);
            }

            // otherwise hide it
            else {
                confirm_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                toggleViewConPasswordButton.setImageResource(R.drawable.password_visible);

            }

            // move the cursor to the end
            confirm_pass.setSelection(confirm_pass.getText().length());
        }
    };

    /**
     * Hides the soft keyboard using the back button's window token, then finishes the activity 300
     * ms later on a Handler bound to the calling thread's looper, which is the main thread when
     * called from the click listener.
     */
    public void keyboardClose() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(back_button.getWindowToken(),0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }

        }, 300);
    }

    /**
     * Validation stops at the first failing check, in this order: current empty, new empty, new
     * shorter than 6, confirm empty, confirm differs from new, any of the three rejected by
     * Utility.validInputFields, and new equal to current. The empty and length checks trim, but
     * the comparisons use the raw text. New "  abc  " trims to 3 characters and is rejected as too
     * short, while new "abcdef" with confirm "abcdef " passes the length check and then fails the
     * match.
     */
    public void ChangePassword() {

        if (current_pass.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(ChangePasswordActivity.this,appConfiguration.getData().getTranslations().getOld_pw_empty(),Toast.LENGTH_LONG).show();
            current_pass.requestFocus();
        }
        else if (new_pass.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(ChangePasswordActivity.this,appConfiguration.getData().getTranslations().getNew_pw_empty(),Toast.LENGTH_LONG).show();
            new_pass.requestFocus();
        }
        else if (new_pass.getText().toString().trim().length() < 6) {
            Toast toast=Toast.makeText(this,appConfiguration.getData().getTranslations().getPassword_character_limit(),Toast.LENGTH_SHORT);
            toast.show();
            new_pass.requestFocus();
        }
        else if (confirm_pass.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(ChangePasswordActivity.this,appConfiguration.getData().getTranslations().getConfirm_pw_empty(),Toast.LENGTH_LONG).show();
            confirm_pass.requestFocus();
        }
        else if (!confirm_pass.getText().toString().equals(new_pass.getText().toString())) {
            Toast.makeText(ChangePasswordActivity.this,appConfiguration.getData().getTranslations().getPw_dont_match(),Toast.LENGTH_LONG).show();
            confirm_pass.requestFocus();
        }
        //special character check
        else if (!Utility.validInputFields(current_pass.getText().toString())) {
            Toast toast = Toast.makeText(getApplicationContext(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG);
            toast.show();

            current_pass.requestFocus();
        } else if (!Utility.validInputFields(new_pass.getText().toString())) {

            Toast toast = Toast.makeText(getApplicationContext(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG);
            toast.show();

            new_pass.requestFocus();
        } else if (!Utility.validInputFields(confirm_pass.getText().toString())) {
            Toast toast = Toast.makeText(getApplicationContext(), appConfiguration.getData().getTranslations().getSpecial_character_check_text(), Toast.LENGTH_LONG);
            toast.show();

            confirm_pass.requestFocus();
        }
        else if (current_pass.getText().toString().equals(new_pass.getText().toString())) {
            Toast toast= Toast.makeText(getApplicationContext(), appConfiguration.getData().getTranslations().getError_new_old_same_pw(), Toast.LENGTH_LONG);
            toast.show();
            new_pass.requestFocus();
        }

        else {
            currentPass = current_pass.getText().toString();
            newPass = new_pass.getText().toString();
            confirmPass = confirm_pass.getText().toString();
            // The dialog is dismissed only in goDefault when the response is successful, and in
            // the transport-level onFailure.
            loadingDialog.show();
            ChangePasswordModelCall = RestClient.getInstance(getApplicationContext()).getApiService().changeUserProfile(Utility.getClientId(this),Utility.getApiKey(this),Utility.getLoginSessionId(this), currentPass, newPass, confirmPass);
            ChangePasswordModelCall.enqueue(new Callback<ChangePassword>() {
                @Override
                public void onResponse(Call<ChangePassword> call, Response<ChangePassword> response) {
                    // Utility.isFailure receives the HTTP code and this handler. Its onFailure
                    // calls ChangePassword again, repeating validation and sending a new request
                    // with the same field contents, while goDefault reads the response itself.
                    Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            ChangePassword();
                        }

                        @Override
                        public void goDefault() {
                            if (response.isSuccessful()) {
                                loadingDialog.dismiss();
                                changePassword_model = response.body();
                                // Both statuses show the server's message as a long toast; the
                                // fields are left as typed and the screen stays open.
                                if (changePassword_model.getStatus().equals("FAILURE")) {
                                    Toast.makeText(ChangePasswordActivity.this, changePassword_model.getMessage(), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(ChangePasswordActivity.this, changePassword_model.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });

                }

                @Override
                public void onFailure(Call<ChangePassword> call, Throwable t) {
                    // Transport failures only close the dialog; no message is shown and the fields
                    // are kept for another attempt.
                    loadingDialog.dismiss();

                }
            });
        }
    }

    /**
     * Runs on each "pulse-animator" broadcast and re-reads isPlayingRadio from preferences instead
     * of the intent, so the stored flag decides whether the ripple starts or stops. The work is
     * posted with runOnUiThread because it touches the fragment's views.
     */
    protected BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("isPlayingRadio",""+shared.getBoolean("isPlayingRadio",false));
                    if(shared.getBoolean("isPlayingRadio",false)) {

                        mControlsFragment.setAlbumArtImage();
                        mControlsFragment.pulseEffect.setVisibility(View.VISIBLE);
                        mControlsFragment.pulseEffect.startRippleAnimation();
                    }else {
                        mControlsFragment.pulseEffect.setVisibility(View.INVISIBLE);
                        mControlsFragment.pulseEffect.stopRippleAnimation();
                    }

                }
            });}
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver stops referring to this activity
        // once it is destroyed; the loading dialog is closed in case a request is still pending.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
