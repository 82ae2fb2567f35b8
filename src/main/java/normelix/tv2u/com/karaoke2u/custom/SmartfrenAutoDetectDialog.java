package normelix.tv2u.com.karaoke2u.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.OnStartWatching;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;

/**
 * Greets a user whose operator number was detected (the stored "phoneNumber") and offers three
 * ways on, reported to the OnStartWatching: start watching with that number, read the terms, or
 * sign in by hand. The first two leave the dialog up (the sign-in runs behind it, the terms open
 * over it); the manual sign-in closes it. Texts come from the stored app configuration.
 */
public class SmartfrenAutoDetectDialog extends Dialog {

    private final Context context;
    private final OnStartWatching onStartWatching;

    public SmartfrenAutoDetectDialog(Context context, int themeResId, OnStartWatching onStartWatching) {
        super(context, themeResId);
        this.context = context;
        this.onStartWatching = onStartWatching;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.smartfren_auto_detect_dialog);

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        // Gson gives null when nothing is stored under "MyObject"; every text below reads the
        // configuration with no check, so one must be stored before the dialog is shown.
        AppConfiguration appConfiguration = new Gson().fromJson(shared.getString("MyObject", null), AppConfiguration.class);

        TextView welcomeTv = findViewById(R.id.welcome_tv);
        TextView userDetectionTv = findViewById(R.id.user_detection_tv);
        TextView detectedNumberTv = findViewById(R.id.detected_number_tv);
        Button startWatchingButton = findViewById(R.id.start_watching_button);
        TextView acceptTermsTv = findViewById(R.id.accept_terms_tv);
        TextView termsLinkTv = findViewById(R.id.terms_link_tv);
        TextView manualSignInTv = findViewById(R.id.manual_sign_in_tv);

        welcomeTv.setText(appConfiguration.getData().getTranslations().getWelcome_smartfren_user());
        userDetectionTv.setText(appConfiguration.getData().getTranslations().getSmartfren_user_detection());
        // An empty number is shown when none was detected and stored.
        detectedNumberTv.setText(shared.getString("phoneNumber", ""));
        startWatchingButton.setText(appConfiguration.getData().getTranslations().getStart_watching_text());
        acceptTermsTv.setText(appConfiguration.getData().getTranslations().getTerms_conditions_declare());
        // The terms label may carry markup, as on the sign-up screen.
        termsLinkTv.setText(Html.fromHtml(appConfiguration.getData().getTranslations().getTerms_text()));
        manualSignInTv.setText(appConfiguration.getData().getTranslations().getSignin_tab_text());

        startWatchingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up; the owner decides when it goes.
                onStartWatching.onStartWatchingClick();
            }
        });
        termsLinkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartWatching.onTermAndConditionClick();
            }
        });
        manualSignInTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner is told before the dialog closes; this is the only choice that
                // dismisses it here.
                onStartWatching.callLoginScreen();
                dismiss();
            }
        });
    }
}
