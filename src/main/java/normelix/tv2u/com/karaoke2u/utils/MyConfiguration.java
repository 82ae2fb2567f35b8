/*
 * Reads the app configuration JSON saved under "MyObject" in the default shared preferences, once,
 * at construction. It answers feature questions from that JSON: payment restriction, multiple
 * subscriptions, which static pages are enabled, and whether the saved language is right-to-left.
 * It also builds the two payment-restriction dialogs, whose texts come from the configuration's
 * translations and whose contact button opens the mobile or tablet feedback screen. Separately, it
 * stores and reads the full-screen channel list orientation in the same preferences. The
 * configuration is a snapshot, so an existing instance does not see later writes to "MyObject".
 */
package normelix.tv2u.com.karaoke2u.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.child_activities.FeedBackMobActivity;
import normelix.tv2u.com.karaoke2u.child_activities.FeedBackTabActivity;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.app_configuration.Data;
import normelix.tv2u.com.karaoke2u.models.app_configuration.StaticPages;
import normelix.tv2u.com.karaoke2u.models.app_configuration.SystemAboutUsCheck;
import normelix.tv2u.com.karaoke2u.models.app_configuration.SystemFeedbackCheck;
import normelix.tv2u.com.karaoke2u.models.app_configuration.SystemHelpCheck;
import normelix.tv2u.com.karaoke2u.models.app_configuration.SystemPrivacyPolicyCheck;
import normelix.tv2u.com.karaoke2u.models.app_configuration.SystemTermsCheck;
import normelix.tv2u.com.karaoke2u.models.available_language.AvailableLanguages;

public class MyConfiguration {
    private boolean isTablet;
    private Activity activity;
    private Context context;
    private SharedPreferences shared;
    /**
     * Parsed once in the constructor; every configuration query below reads this object rather
     * than the preferences.
     */
    private AppConfiguration appConfiguration;

    public MyConfiguration(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        shared = PreferenceManager.getDefaultSharedPreferences(context);
        String json = shared.getString("MyObject", null);
        Gson gson = new Gson();
        // Gson maps the stored JSON onto the AppConfiguration model by field name.
        appConfiguration = gson.fromJson(json, AppConfiguration.class);
    }

    /**
     * True only when the restriction value is exactly the string "1"; any other string, or a
     * missing value, gives false.
     */
    public boolean isPaymentRestrict() {
        if (appConfiguration.getData().getiOSPaymentRestriction() != null) {
            return appConfiguration.getData().getiOSPaymentRestriction().equals("1");
        }
        return false;
    }

    /**
     * The flag is a boxed Boolean, so the null check makes a missing value read as false instead
     * of failing on unboxing.
     */
    public boolean isMultipleSubscription() {
        if (appConfiguration.getData().getMultiple_subscription() != null) {
            return appConfiguration.getData().getMultiple_subscription();
        }
        return false;
    }

    /**
     * Each link of the chain is null-checked, so a configuration without data, without static
     * pages or without this entry reads as disabled. Only an enabled value of exactly 1 turns the
     * page on.
     */
    public boolean isHelpEnable() {
        if (appConfiguration.getData() != null
                && appConfiguration.getData().getStaticPages() != null
                && appConfiguration.getData().getStaticPages().getSystemHelpCheck() != null
                && appConfiguration.getData().getStaticPages().getSystemHelpCheck().getEnabled() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isHelpEnable, applied to the terms entry.
     */
    public boolean isTermsEnable() {
        if (appConfiguration.getData() != null
                && appConfiguration.getData().getStaticPages() != null
                && appConfiguration.getData().getStaticPages().getSystemTermsCheck() != null
                && appConfiguration.getData().getStaticPages().getSystemTermsCheck().getEnabled() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isHelpEnable, applied to the about-us entry.
     */
    public boolean isAboutEnable() {
        if (appConfiguration.getData() != null
                && appConfiguration.getData().getStaticPages() != null
                && appConfiguration.getData().getStaticPages().getSystemAboutUsCheck() != null
                && appConfiguration.getData().getStaticPages().getSystemAboutUsCheck().getEnabled() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isHelpEnable, applied to the feedback entry.
     */
    public boolean isFeedbackEnable() {
        if (appConfiguration.getData() != null
                && appConfiguration.getData().getStaticPages() != null
                && appConfiguration.getData().getStaticPages().getSystemFeedbackCheck() != null
                && appConfiguration.getData().getStaticPages().getSystemFeedbackCheck().getEnabled() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isHelpEnable, applied to the privacy policy entry.
     */
    public boolean isPrivacyEnable() {
        if (appConfiguration.getData() != null
                && appConfiguration.getData().getStaticPages() != null
                && appConfiguration.getData().getStaticPages().getSystemPrivacyPolicyCheck() != null
                && appConfiguration.getData().getStaticPages().getSystemPrivacyPolicyCheck().getEnabled() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Matches the language code saved under "langcode" against the configured languages, ignoring
     * case, and reports whether the match is flagged right-to-left. If nothing matches, rtl stays
     * empty and the result is false.
     */
    public boolean isRTL() {
        String rtl = "";
        String charselang = shared.getString("langcode", "");
        if (appConfiguration.getData() != null) {
            List<AvailableLanguages> list = appConfiguration.getData().getAvailableLanguages();
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    AvailableLanguages model = list.get(j);
                    // The loop has no break, so if several entries share the code, the last one
                    // decides.
                    if (model.getLangCode().equalsIgnoreCase(charselang)) {
                        rtl = model.getIsRtl();
                    }
                }
            }
        }
        // For example, a saved code "ar" matching an entry whose isRtl is "1" returns true, while
        // "0" or no matching entry returns false.
        return rtl.equalsIgnoreCase("1");
    }

    public void showPaymentRestrict() {
        // The + "" concatenation turns a null value into the text "null" rather than passing null
        // to makeText.
        Toast.makeText(context, appConfiguration.getData().getiOSPaymentRestriction()+"", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a dialog saying the content is not available under the subscription. Touches outside
     * do not close it; the cross and cancel dismiss it, and contact opens the feedback screen
     * first.
     */
    public void dialogPaymentRestrict() {
        final Dialog dialog = new Dialog(activity);
        RelativeLayout convertView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_payment_restrict, null);
        dialog.setContentView(convertView);

        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.8f); //value from 0.0f to 1.0f full transparent --- fullDark
        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));

        ImageView crossIcon = convertView.findViewById(R.id.cross_icon);
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final Button cancelButton = convertView.findViewById(R.id.cancel_button);
        final Button contactButton = convertView.findViewById(R.id.contact_button);
        final TextView headingText = convertView.findViewById(R.id.tvod_heading_tv);
        final TextView subHeadingText = convertView.findViewById(R.id.tvod_sub_heading_tv);

        // All four labels come from the server translations, so they follow the configured
        // language rather than string resources.
        headingText.setText(appConfiguration.getData().getTranslations().getError_text());
        subHeadingText.setText(appConfiguration.getData().getTranslations().getSubscription_content_unavailable());
        contactButton.setText(appConfiguration.getData().getTranslations().getContact_text());
        cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // The portrait_only resource chooses the phone or tablet feedback screen.
                final boolean isPortraitOnly = context.getResources().getBoolean(R.bool.portrait_only);
                if (isPortraitOnly)
                    intent = new Intent(context, FeedBackMobActivity.class);
                else
                    intent = new Intent(context, FeedBackTabActivity.class);
                // Started without extras and without waiting for a result, unlike the
                // expired-subscription variant.
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uses the same layout and buttons as dialogPaymentRestrict, but the sub-heading reports an
     * expired subscription. Contact opens feedback with extras and expects a result back.
     */
    public void dialogPaymentRestrictExpires() {
        final Dialog dialog = new Dialog(activity);
        RelativeLayout convertView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_payment_restrict, null);
        dialog.setContentView(convertView);

        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.8f); //value from 0.0f to 1.0f full transparent --- fullDark
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));

        ImageView crossIcon = (ImageView) convertView.findViewById(R.id.cross_icon);
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final Button cancelButton = convertView.findViewById(R.id.cancel_button);
        final Button contactButton = convertView.findViewById(R.id.contact_button);
        final TextView headingText = convertView.findViewById(R.id.tvod_heading_tv);
        final TextView subHeadingText = convertView.findViewById(R.id.tvod_sub_heading_tv);

        headingText.setText(appConfiguration.getData().getTranslations().getError_text());
        subHeadingText.setText(appConfiguration.getData().getTranslations().getSubscription_expired());
        contactButton.setText(appConfiguration.getData().getTranslations().getContact_text());
        cancelButton.setText(appConfiguration.getData().getTranslations().getCancel_text());

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                final boolean isPortraitOnly = context.getResources().getBoolean(R.bool.portrait_only);
                if (isPortraitOnly)
                    intent = new Intent(context, FeedBackMobActivity.class);
                else
                    intent = new Intent(context, FeedBackTabActivity.class);
                // Puts the string "0" under the live extra and the origin tag under the second
                // key. Request code 1002 lets the calling activity recognise this result in
                // onActivityResult.
                final Bundle b = new Bundle();
                b.putString("com.ivanx.current.live.extra", "0");
                b.putString("com.ivanx.come.from.where.extra", "movie_detail_for_sod_activity");
                intent.putExtras(b);
                activity.startActivityForResult(intent, 1002);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Writes the orientation only on the first call. Once the fullScreenChannelListInitialized
     * marker exists, later calls do nothing, so a value set by setOrientationFullScreenChannelList
     * is never replaced by a default.
     */
    public void setDefaultOrientationFullScreenChannelList(Utility.FullScreenChannelListOrientation orientation) {
        if (!shared.contains("fullScreenChannelListInitialized")) {
            final SharedPreferences.Editor editor = shared.edit();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background; the two puts are applied one after the other.
            editor.putBoolean("fullScreenChannelListInitialized", true).apply();
            editor.putString("FULL_SCREEN_CHANNEL_LIST_ORIENTATION", orientation.getFullScreenChannelListOrientation()).apply();
        }
    }

    /**
     * Unconditional write; it also sets the marker, so a later default call leaves this choice
     * alone.
     */
    public void setOrientationFullScreenChannelList(Utility.FullScreenChannelListOrientation orientation) {
        final SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("fullScreenChannelListInitialized", true).apply();
        editor.putString("FULL_SCREEN_CHANNEL_LIST_ORIENTATION", orientation.getFullScreenChannelListOrientation()).apply();
    }

    public boolean isHorizontal() {
        // A missing preference counts as horizontal, because the default handed to getString is
        // the horizontal value itself.
        final String prefOrientation = shared.getString("FULL_SCREEN_CHANNEL_LIST_ORIENTATION", Utility.FullScreenChannelListOrientation.HORIZONTAL.getFullScreenChannelListOrientation());
        final String horizontal = Utility.FullScreenChannelListOrientation.HORIZONTAL.getFullScreenChannelListOrientation();
        return prefOrientation.equals(horizontal);
    }
}
