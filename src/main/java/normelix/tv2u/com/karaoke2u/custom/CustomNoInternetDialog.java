package normelix.tv2u.com.karaoke2u.custom;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;

/**
 * Tells the user there is no internet connection, in the language of the stored app
 * configuration ("MyObject"), which must be present. OK closes it and then runs the callback, if
 * one is set. Showing it needs an Activity context.
 */
public class CustomNoInternetDialog extends Dialog {

    public interface CallBack {
        void callBack();
    }

    private CallBack callBack;

    public CustomNoInternetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_no_internet_dialog);

        // Gson gives null for a missing entry, so the calls below need "MyObject" stored before
        // this dialog is built.
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("MyObject", null);
        AppConfiguration appConfiguration = new Gson().fromJson(json, AppConfiguration.class);

        TextView messageTv = findViewById(R.id.no_internet_message_tv);
        Button okButton = findViewById(R.id.no_internet_ok_button);
        messageTv.setText(appConfiguration.getData().getTranslations().getPopup_noconnectivity());
        okButton.setText(appConfiguration.getData().getTranslations().getOk_text());
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the callback runs, so a callback that opens another screen or
                // dialog does not leave this one over it.
                dismiss();
                if (callBack != null) {
                    callBack.callBack();
                }
            }
        });
    }

    /**
     * Run after OK closes the dialog; null runs nothing.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
