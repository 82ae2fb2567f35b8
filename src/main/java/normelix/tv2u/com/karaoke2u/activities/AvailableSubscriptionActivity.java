package normelix.tv2u.com.karaoke2u.activities;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.fragments.AvailableSubscriptionFragment;
import normelix.tv2u.com.karaoke2u.models.sign_in.Data;

/**
 * Hosts AvailableSubscriptionFragment, the pager of packages that unlock a locked channel or radio
 * station, and hands it the launch extras: the channel id, the radio id, and where the user came
 * from together with that step's sign-in or sign-up data.
 */
public class AvailableSubscriptionActivity extends AppCompatActivity {

    private String channelID;
    private String radioID;
    private String comeFromActivity;
    private Data dataSignIn;
    private normelix.tv2u.com.karaoke2u.models.sign_up.Data dataSignUp;
    private normelix.tv2u.com.karaoke2u.models.signup_social.Data dataSocialSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.available_subscription_activity);

        // Without extras an empty bundle is used. Every id and the origin then default to "", and
        // none of the origin checks match.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        // A locked radio station sends its id under "com.ivanx.play.type.extra"; a channel id comes
        // under the key the channel screens use. A missing id is sent to the server as "".
        channelID = extras.getString("com.ivanx.current.live.extra", "");
        radioID = extras.getString("com.ivanx.play.type.extra", "");
        comeFromActivity = extras.getString("com.ivanx.come.from.where.extra", "");
        // As on the package screen, the data of the sign-in or sign-up step travels in
        // "com.ivanx.show.extra", and the origin tells which model it is.
        if (fromSignIn()) {
            // At most one of the three data fields is set. The other two stay null.
            dataSignIn = (Data) getIntent().getSerializableExtra("com.ivanx.show.extra");
        } else if (fromSignUp()) {
            dataSignUp = (normelix.tv2u.com.karaoke2u.models.sign_up.Data) getIntent().getSerializableExtra("com.ivanx.show.extra");
        } else if (fromSocialSignUp()) {
            dataSocialSignUp = (normelix.tv2u.com.karaoke2u.models.signup_social.Data) getIntent().getSerializableExtra("com.ivanx.show.extra");
        }

        // On a restore the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new AvailableSubscriptionFragment())
                    .commit();
        }
    }

    /**
     * comeFromActivity is never null after onCreate, because every read gives it the default "".
     * The checks ignore case.
     */
    public boolean fromSignIn() {
        return comeFromActivity.equalsIgnoreCase("signin");
    }

    public boolean fromSignUp() {
        return comeFromActivity.equalsIgnoreCase("signup");
    }

    /**
     * Social sign-up data is expected when the origin is "signin_social".
     */
    public boolean fromSocialSignUp() {
        return comeFromActivity.equalsIgnoreCase("signin_social");
    }

    public Data getDataSignIn() {
        return dataSignIn;
    }

    public normelix.tv2u.com.karaoke2u.models.sign_up.Data getDataSignUp() {
        return dataSignUp;
    }

    public normelix.tv2u.com.karaoke2u.models.signup_social.Data getDataSocialSignUp() {
        return dataSocialSignUp;
    }

    /**
     * Returns "" when no channel id was sent, never null.
     */
    public String getChannelID() {
        return channelID;
    }

    public String getRadioID() {
        return radioID;
    }
}
