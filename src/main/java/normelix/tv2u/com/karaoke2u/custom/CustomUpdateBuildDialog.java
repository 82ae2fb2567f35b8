package normelix.tv2u.com.karaoke2u.custom;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;

/**
 * Shown when the server names a newer build than this one: the update is required, so the dialog
 * cannot be closed by back or an outside tap, and its Update button runs the callback (which
 * opens the store) and leaves the dialog up. Texts come from the stored app configuration.
 */
public class CustomUpdateBuildDialog extends Dialog {

    public interface CallBack {
        void callBack();
    }

    private CallBack callBack;

    public CustomUpdateBuildDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_update_build_dialog);
        // With the Update button never dismissing, nothing in this dialog closes it.
        setCancelable(false);

        // Gson gives null for a missing entry, so "MyObject" must be stored before this dialog is
        // built.
        String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("MyObject", null);
        AppConfiguration appConfiguration = new Gson().fromJson(json, AppConfiguration.class);

        TextView headingTv = findViewById(R.id.update_heading_tv);
        TextView messageTv = findViewById(R.id.update_message_tv);
        Button updateButton = findViewById(R.id.update_button);
        headingTv.setText(appConfiguration.getData().getTranslations().getUpdate_available_text());
        messageTv.setText(appConfiguration.getData().getTranslations().getUpdate_required_text());
        updateButton.setText(appConfiguration.getData().getTranslations().getUpdate_text());
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here: coming back from the store still shows the dialog.
                if (callBack != null) {
                    callBack.callBack();
                }
            }
        });
    }

    /**
     * Null leaves the Update button doing nothing, and the dialog has no other way to close.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
