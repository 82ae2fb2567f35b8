/*
 * Shows a feedback form and posts the user's message to the server; its labels come from the app
 * configuration stored as JSON under "MyObject" in the default shared preferences. onCreateView
 * parses that configuration, binds the views, picks one of two header layouts from an argument,
 * prefills name and email from preferences and wires the listeners. The send button checks
 * connectivity and a non-empty message, copies the form into instance fields and calls
 * SendApiCallFeedback, which reads those fields, validates them and enqueues the request through
 * RestClient. onActivityCreated relies on tabletSize and headerTitleTv, and only onCreateView sets
 * them.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.custom.CustomNoInternetDialog;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.feedback.FeedbackModel;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class FeedbackFragment extends Fragment {

    SharedPreferences shared;
    Context mContext;
    public showLoading pdialog = showLoading.getInstance();
    private ConnectionDetector cd;
    TextView titleTv,feedbackTv,feedbackHeadingLabel,headerTitleTv;
    EditText etMessage, etFullName, etEmail;
    Button btSend;
    AppConfiguration appConfiguration;

    /**
     * The send click handler writes these just before calling SendApiCallFeedback. That method
     * reads them again when the response handler re-invokes it, so a repeated send uses the same
     * values.
     */
    String feedback_subject, feedback_message, email, fullname;
    LinearLayout headerFeedback;
    RelativeLayout hedlay;
    ImageView tvBack;
    /**
     * Read from the is_tablet boolean resource; it controls the wider form margins, which heading
     * is shown and the larger header text.
     */
    boolean tabletSize;

    private Call<FeedbackModel> FeedbackModelCall;
    private FeedbackModel feedbackmodel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabletSize = getResources().getBoolean(R.bool.is_tablet);
        final View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        mContext = getActivity();
        cd = new ConnectionDetector(getActivity());
        shared = PreferenceManager.getDefaultSharedPreferences(mContext);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
        tvBack = view.findViewById(R.id.back_btn);
        hedlay = view.findViewById(R.id.hedlay);
        headerTitleTv = view.findViewById(R.id.header_title_tv);
        feedbackTv = view.findViewById(R.id.feedback_heading);
        titleTv = view.findViewById(R.id.title_tv);
        etFullName = view.findViewById(R.id.et_fullname);
        etMessage = view.findViewById(R.id.et_message);
        etEmail = view.findViewById(R.id.et_email);
        btSend = view.findViewById(R.id.btn_send);
        headerFeedback = view.findViewById(R.id.header_feedback);
        // The backgrounds of the three inputs must be GradientDrawable instances, or the cast
        // throws ClassCastException. Each gets a 5-pixel white stroke as its normal, unhighlighted
        // state.
        GradientDrawable drawable = (GradientDrawable) etEmail.getBackground(); // cast to GradientDrawable
        drawable.setStroke(5, Color.WHITE); // set stroke width and stroke color

        GradientDrawable drawable1 = (GradientDrawable) etFullName.getBackground(); // cast to GradientDrawable
        drawable1.setStroke(5, Color.WHITE); // set stroke width and stroke color


        GradientDrawable drawable2 = (GradientDrawable) etMessage.getBackground(); // cast to GradientDrawable
        drawable2.setStroke(5, Color.WHITE); // set stroke width and stroke color
        feedbackHeadingLabel = view.findViewById(R.id.feedback_heading_label);

        // The argument decides the header. "leftMenu" (compared ignoring case) shows the feedback
        // header and hides hedlay; any other value hides that header and shows hedlay with the
        // translated title.
        String comeFromWhere = getArguments().getString("com.ivanx.come.from.where.extra");
        if (comeFromWhere.equalsIgnoreCase("leftMenu")) {

            headerFeedback.setVisibility(View.VISIBLE);
            // On tablets the heading text view is shown in place of the heading label.
            if (tabletSize){
                feedbackTv.setVisibility(View.VISIBLE);
                feedbackHeadingLabel.setVisibility(View.GONE);
            }
            hedlay.setVisibility(View.GONE);
            // On tablets the form spans the full width minus 100 at start and end. These margins
            // are raw pixels, so their physical size depends on screen density.
            if (tabletSize) {
                LinearLayout layout = ((LinearLayout) view.findViewById(R.id.feedback_form_layout));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                params.setMarginStart(100);
                params.setMarginEnd(100);
                layout.setLayoutParams(params);
            }

        } else {
            feedbackTv.setVisibility(View.GONE);
            headerFeedback.setVisibility(View.GONE);
            hedlay.setVisibility(View.VISIBLE);
            titleTv.setText(appConfiguration.getData().getTranslations().getFeedback_text());

        }
        // These texts are set on both branches, so the hidden header views also carry translated
        // text.
        headerTitleTv.setText(appConfiguration.getData().getTranslations().getFeedback_text());
        // Prefilled from the preference keys "full_name" and "email". A missing key yields null,
        // which TextView shows as empty text.
        etFullName.setText(shared.getString("full_name",null));
        String savedEmail = shared.getString("email",null);
        etEmail.setText(savedEmail);
        btSend.setText(appConfiguration.getData().getTranslations().getInput_button());
        feedbackTv.setText(appConfiguration.getData().getTranslations().getFeedback_heading());
        etMessage.setHint(appConfiguration.getData().getTranslations().getFeedback_message());
        // Back hides the keyboard for the tapped view's window, then finishes the whole host
        // activity rather than only removing this fragment.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                getActivity().finish();
            }
        });
        feedbackHeadingLabel.setText(appConfiguration.getData().getTranslations().getFeedback_heading());
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only the no-internet dialog appears and the form is left as it is.
                if (!cd.isConnectingToInternet()) {
                    showNoInternetDialog();
                } else {

                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Only an exactly empty message is rejected here: the message box gets a
                    // 5-pixel highlight stroke in the parsed color and nothing is sent. A message
                    // made only of spaces passes on to SendApiCallFeedback.
                    if (etMessage.getText().toString().equalsIgnoreCase("")) {
                        GradientDrawable drawable2 = (GradientDrawable) etMessage.getBackground(); // cast to GradientDrawable
                        drawable2.setStroke(5, Color.parseColor("#e91c23")); // set stroke width and stroke color
                    } else {
                        feedback_message = etMessage.getText().toString();
                        email = etEmail.getText().toString();
                        fullname = etFullName.getText().toString();
                        // On this path the subject is always the constant "Feedback". Name and
                        // email are sent as typed, with no checks of their own.
                        feedback_subject = "Feedback";
                        SendApiCallFeedback();
                    }
                }
            }
        });
        // Any edit to the message resets its stroke to white, which clears the highlight set by
        // the empty-message check; both onTextChanged and afterTextChanged do this.
        etMessage.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                GradientDrawable drawable2 = (GradientDrawable) etMessage.getBackground(); // cast to GradientDrawable
                drawable2.setStroke(5, Color.WHITE); // set stroke width and stroke color
            }

            public void afterTextChanged(Editable s) {
                GradientDrawable drawable2 = (GradientDrawable) etMessage.getBackground(); // cast to GradientDrawable
                drawable2.setStroke(5, Color.WHITE); // set stroke width and stroke color
                }
        });
        return view;
    }

    public void showNoInternetDialog() {
        CustomNoInternetDialog dialog = new CustomNoInternetDialog(getActivity());
        dialog.setCallBack(null);
        dialog.show();
    }

    /**
     * Only subject and message go through Utility.validInputFields. If either fails, a translated
     * special-character message is toasted and no request is made; otherwise the client id, API
     * key and login session id are sent along with the form values.
     */
    public void SendApiCallFeedback() {
        if(Utility.validInputFields(feedback_subject) && Utility.validInputFields(feedback_message) ){
            Utility.showLoader(getActivity(), pdialog);
            FeedbackModelCall = RestClient.getInstance(getActivity()).getApiService().sendUserFeedback(
                    Utility.getClientId(mContext),
                    Utility.getApiKey(mContext),
                    Utility.getLoginSessionId(mContext),
                    feedback_subject,
                    feedback_message,
                    email,
                    fullname);

            // Utility.isFailure receives the HTTP status code and a handler. The handler's
            // onFailure sends the same feedback again from the stored fields, and its goDefault
            // hides the loader and reads the body.
            FeedbackModelCall.enqueue(new Callback<FeedbackModel>() {
                @Override
                public void onResponse(@NonNull Call<FeedbackModel> call, @NonNull final Response<FeedbackModel> response) {
                    Utility.isFailure(mContext, response.code(), new DynamicAPIHandler() {
                        @Override
                        public void onFailure() {
                            SendApiCallFeedback();
                        }

                        @Override
                        public void goDefault() {
                            Utility.hideLoader(pdialog);
                            // A non-successful response ends here with only the loader hidden.
                            if (response.isSuccessful()) {

                                feedbackmodel = response.body();
                                // A "FAILURE" status with type "user_not_login" logs the device
                                // out toward SplashScreen, and other FAILURE types show nothing.
                                // Any other status toasts the server message and clears only the
                                // message box, so name and email stay for the next send.
                                if (feedbackmodel.getStatus().equals("FAILURE")) {
                                    if(feedbackmodel.getType().equalsIgnoreCase("user_not_login")){
                                        Utility.LogoutDeviceManager(mContext,SplashScreen.class);
                                    }
                                } else {
                                    Toast.makeText(mContext, feedbackmodel.getMessage(), Toast.LENGTH_LONG).show();
                                    etMessage.setText("");
                                }

                            }
                        }
                    });
                }

                @Override
                public void onFailure(@NonNull Call<FeedbackModel> call, @NonNull Throwable t) {
                    // A network failure only hides the loader; no message is shown and the form
                    // keeps its text.
                    Utility.hideLoader(pdialog);
                }
            });
        }else{
            Toast.makeText(mContext,appConfiguration.getData().getTranslations().getSpecial_character_check_text(),Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setTextSize(float) uses scaled pixels, so tablets get a 22sp header title.
        if (tabletSize){
            headerTitleTv.setTextSize(22);
        }
    }
}
