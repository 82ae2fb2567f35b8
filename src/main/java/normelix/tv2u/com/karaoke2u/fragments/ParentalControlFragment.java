/*
 * Gates the parental-control settings behind an account password check, then lets the user change
 * the parental PIN and age rating. onCreate parses the cached AppConfiguration JSON stored under
 * "MyObject", and onCreateView takes the translated labels and messages from it. The confirm
 * button sends the password through verifyPasswordWebService. A SUCCESS reply swaps the password
 * panel for the PIN panel and binds the configured age groups to ParentalControlAdapter, with the
 * current rating marked. Row taps and PIN edits reveal applyTv, which sends the PIN and the
 * selected group title through updatePINWebService; on success the title is saved under
 * Utility.PARENTAL_STATUS.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.adapters.ParentalControlAdapter;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.ParentalAgeGroups;
import normelix.tv2u.com.karaoke2u.models.update_parental_pin.UpdateParentalPinModel;
import normelix.tv2u.com.karaoke2u.models.verify_password.VerifyPasswordModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class ParentalControlFragment extends Fragment implements ParentalControlAdapter.OnSectionClickListener {
    private SharedPreferences shared;
    TextView titleTv, applyTv;
    ProgressBar loading_pb;
    ProgressBar main_pb;
    AppConfiguration appConfiguration;
    EditText parentalEditText;
    RelativeLayout parentalControlDialogRl, parentalControlPinSettingRl;
    TextView parental_control_heading_tv, parental_control_sub_heading_tv;
    Button confirmButton;
    VerifyPasswordModel verifyModel;
    /**
     * Title sent as the rating when applying: first set from the rating returned by the password
     * check, then replaced by each row tap.
     */
    private String selectedAgeGroup;
    Context mContext;
    List<ParentalAgeGroups> parentalAgeGroupsList;
    ParentalControlAdapter parentalControlAdapter;
    RecyclerView parentalControlRecycleview;
    Call<VerifyPasswordModel> verifyModelCall;
    UpdateParentalPinModel updateParentalPinModel;
    Call<UpdateParentalPinModel> updateParentalPinModelCall;
    EditText edittextPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the configuration is parsed before any label, hint
        // or toast reads translations from appConfiguration.
        shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = shared.getString("MyObject", null);
        appConfiguration = gson.fromJson(json, AppConfiguration.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_parental_control, container, false);
        // Kept so the click listeners and network callbacks can show toasts, hide the keyboard and
        // pass a context to Utility.
        mContext = getActivity();
        titleTv = view.findViewById(R.id.title_tv);
        applyTv = view.findViewById(R.id.apply_tv);
        parentalEditText = view.findViewById(R.id.parental_edit_text);
        parental_control_heading_tv = view.findViewById(R.id.parental_control_heading_tv);
        parental_control_sub_heading_tv = view.findViewById(R.id.parental_control_sub_heading_tv);
        confirmButton = view.findViewById(R.id.contact_button);
        loading_pb = view.findViewById(R.id.loading_pb);
        main_pb = view.findViewById(R.id.main_pb);
        parentalControlDialogRl = view.findViewById(R.id.parental_control_dialog_rl);
        parentalControlPinSettingRl = view.findViewById(R.id.parental_control_pin_setting_rl);
        edittextPin = view.findViewById(R.id.edittext_pin);
        parentalControlRecycleview = view.findViewById(R.id.parental_control_recycleview);
        // The list's size does not depend on its contents, and rows stack vertically.
        parentalControlRecycleview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        parentalControlRecycleview.setLayoutManager(linearLayoutManager);

        //Applying Translations
        titleTv.setText(appConfiguration.getData().getTranslations().getSettings_parentalcontrol());
        parentalEditText.setHint(appConfiguration.getData().getTranslations().getPc_enter_pw());
        parental_control_sub_heading_tv.setText(appConfiguration.getData().getTranslations().getPc_pw_verification_description());
        confirmButton.setText(appConfiguration.getData().getTranslations().getConfirm_text());
        parental_control_heading_tv.setText(appConfiguration.getData().getTranslations().getPc_pw_verification_heading());

        // Clears the hint while the field has focus and restores the translated hint when focus
        // leaves.
        parentalEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    parentalEditText.setHint("");
                } else {
                    parentalEditText.setHint(appConfiguration.getData().getTranslations().getPc_enter_pw());
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password sends no request and only shows the translated empty-password
                // toast.
                if (parentalEditText != null && parentalEditText.getText().toString().length() > 0) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(parentalEditText.getWindowToken(), 0);
                    // The bar is only made visible if it is not already showing; the callbacks
                    // hide it again.
                    if (loading_pb != null && !loading_pb.isShown()) {
                        loading_pb.setVisibility(View.VISIBLE);
                        loading_pb.bringToFront();
                    }
                    // The same bar is passed on, so retries and both callback paths hide the bar
                    // that was shown here.
                    verifyPasswordWebService(parentalEditText.getText().toString(), loading_pb);
                } else {
                    Toast.makeText(mContext, appConfiguration.getData().getTranslations().getEmpty_password(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed PIN must be non-empty, but the length check below counts the
                // untrimmed text: "123" shows the character-limit toast, while "1234" and " 12 "
                // both pass with length 4.
                if (edittextPin != null && !edittextPin.getText().toString().trim().equalsIgnoreCase("")) {
                    if (edittextPin.getText().length() > 3) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(parentalEditText.getWindowToken(), 0);
                        if (main_pb != null && !main_pb.isShown()) {
                            main_pb.setVisibility(View.VISIBLE);
                            main_pb.bringToFront();
                        }
                        updatePINWebService(edittextPin.getText().toString(), selectedAgeGroup);
                    } else {
                        Toast.makeText(mContext, appConfiguration.getData().getTranslations().getPc_pin_character_limit(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, appConfiguration.getData().getTranslations().getPc_pin_empty(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    /**
     * Sends the client id, API key, login session id and password. Utility.isFailure inspects the
     * HTTP code and calls back either onFailure, which repeats this request with the same
     * arguments, or goDefault, which handles the body.
     */
    private void verifyPasswordWebService(String password, ProgressBar loading_pb) {
        verifyModelCall = RestClient.getInstance(getActivity()).getApiService().verifyPassword(Utility.getClientId(mContext), Utility.getApiKey(mContext),
                String.valueOf(Utility.getLoginSessionId(mContext)), password);
        verifyModelCall.enqueue(new Callback<VerifyPasswordModel>() {
            @Override
            public void onResponse(Call<VerifyPasswordModel> call, final Response<VerifyPasswordModel> response) {
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        // A retry goes back through this method, so the loading bar stays visible
                        // until a later response hides it.
                        verifyPasswordWebService(password, loading_pb);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            verifyModel = response.body();
                            if (loading_pb != null && loading_pb.isShown()) {
                                loading_pb.setVisibility(View.GONE);
                            }

                            // Status is compared case-sensitively, but the failure type ignores
                            // case. "user_not_login" logs the device out to SplashScreen,
                            // "invalid_password" shows the server's message, and other failure
                            // types do nothing visible.
                            if (verifyModel.getStatus().equals("FAILURE")) {

                                if (verifyModel.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                                } else if (verifyModel.getType().equalsIgnoreCase("invalid_password")) {
                                    Toast.makeText(mContext, verifyModel.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else if (verifyModel.getStatus().equals("SUCCESS")) {
                                if (verifyModel != null && verifyModel.getData() != null) {
                                    parentalControlDialogRl.setVisibility(View.GONE);
                                    parentalControlPinSettingRl.setVisibility(View.VISIBLE);
                                    // Re-reads the stored configuration into a local that shadows
                                    // the field; only its age-group list is used.
                                    Gson gson = new Gson();
                                    String json = shared.getString("MyObject", null);
                                    AppConfiguration appConfiguration = gson.fromJson(json, AppConfiguration.class);
                                    parentalAgeGroupsList = appConfiguration.getData().getParentalAgeGroups();

                                    // The PIN is filled in before the watcher is attached, so this
                                    // initial setText does not reveal applyTv.
                                    edittextPin.setText(verifyModel.getData().getParentalPin());
                                    edittextPin.addTextChangedListener(TextWatcher);

                                    // Starts the selection at the account's current rating, and
                                    // the adapter receives that rating's age limit to mark it.
                                    selectedAgeGroup=verifyModel.getData().getParentalRating().getTitle();
                                    parentalControlAdapter = new ParentalControlAdapter(getActivity(), parentalAgeGroupsList,verifyModel.getData().getParentalRating().getAgeLimit());
                                    parentalControlRecycleview.setAdapter(parentalControlAdapter);
                                    // Row taps are routed to onSectionClick through this
                                    // registration.
                                    parentalControlAdapter.setSectionClickListener(ParentalControlFragment.this);
                                }
                            }
                        }
                    }
                });
            }

            // A transport failure only hides the loading bar; no message is shown.
            @Override
            public void onFailure(Call<VerifyPasswordModel> call, Throwable t) {
                if (loading_pb != null && loading_pb.isShown()) {
                    loading_pb.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onSectionClick(int selectedPosition) {
        if (parentalControlAdapter != null) {
            if (parentalAgeGroupsList != null) {
                applyTv.setVisibility(View.VISIBLE);
                selectedAgeGroup = parentalAgeGroupsList.get(selectedPosition).getTitle();
                parentalControlAdapter.updateData(parentalAgeGroupsList.get(selectedPosition).getAgeLimit());
            }
        }
    }

    /**
     * Attached to edittextPin after verification, so any edit of the PIN reveals applyTv.
     */
    protected TextWatcher TextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (applyTv != null) {
                if (applyTv.getVisibility() == View.GONE) {
                    applyTv.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Sends the PIN and the rating title with the same client id, API key and session id, and uses
     * the same Utility.isFailure retry and handling split as verifyPasswordWebService.
     */
    private void updatePINWebService(final String ParentalPin, final String ParentalRating) {
        updateParentalPinModelCall = RestClient.getInstance(getActivity()).getApiService().updateParentalPin(Utility.getClientId(mContext), Utility.getApiKey(mContext),
                String.valueOf(Utility.getLoginSessionId(mContext)),ParentalPin,ParentalRating);
        updateParentalPinModelCall.enqueue(new Callback<UpdateParentalPinModel>() {
            @Override
            public void onResponse(Call<UpdateParentalPinModel> call, final Response<UpdateParentalPinModel> response) {
                Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                    @Override
                    public void onFailure() {
                        updatePINWebService(ParentalPin,ParentalRating);
                    }

                    @Override
                    public void goDefault() {
                        if (response.isSuccessful()) {
                            updateParentalPinModel = response.body();
                            if (main_pb != null && main_pb.isShown()) {
                                main_pb.setVisibility(View.GONE);
                            }

                            // Only the "user_not_login" failure type has an effect, a logout to
                            // SplashScreen; other failures leave the screen as it is.
                            if (updateParentalPinModel.getStatus().equals("FAILURE")) {

                                if (updateParentalPinModel.getType().equalsIgnoreCase("user_not_login")) {
                                    Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                                }
                            } else if (updateParentalPinModel.getStatus().equals("SUCCESS")) {
                                // applyTv is hidden until the next row tap or PIN edit, and the
                                // applied rating title is persisted for the rest of the app.
                                applyTv.setVisibility(View.GONE);
                                shared.edit().putString(Utility.PARENTAL_STATUS,ParentalRating).apply();

                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UpdateParentalPinModel> call, Throwable t) {
                if (main_pb != null && main_pb.isShown()) {
                    main_pb.setVisibility(View.GONE);
                }
            }
        });
    }
}
