package normelix.tv2u.com.karaoke2u.fragments.smartfren;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import normelix.tv2u.com.karaoke2u.custom.SmartfrenSigninSignupDialog;

/**
 * Holder of the sign-in/sign-up step in SmartFrenManualSignInSignUpActivity: it has no view of its
 * own and shows SmartfrenSigninSignupDialog, opened on the tab set before it is added.
 */
public class SigninSignupFragment extends Fragment {

    /**
     * The dialog now shown; the activity dismisses it before moving on to the OTP step.
     */
    public SmartfrenSigninSignupDialog smartfrenSigninSignupDialog;
    /**
     * With no setter call, the dialog opens on sign-in.
     */
    private int tabCurrentTab = 0;

    public SigninSignupFragment() {
        // Required empty public constructor
    }

    /**
     * Tab 0 is sign-in and 1 is sign-up. It takes effect when the fragment is next created.
     */
    public void setTabCurrentTab(int tabCurrentTab) {
        this.tabCurrentTab = tabCurrentTab;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new dialog opens on the chosen tab unless one was restored along with this fragment.
        smartfrenSigninSignupDialog = (SmartfrenSigninSignupDialog) getChildFragmentManager()
                .findFragmentByTag("smartfren_signin_signup_dialog");
        // Looking up the tag keeps a second dialog from being stacked on one restored with this
        // fragment.
        if (smartfrenSigninSignupDialog == null) {
            smartfrenSigninSignupDialog = new SmartfrenSigninSignupDialog();
            smartfrenSigninSignupDialog.setTabCurrentTab(tabCurrentTab);
            // It is shown through the child fragment manager, so it is restored and removed along
            // with this fragment.
            smartfrenSigninSignupDialog.show(getChildFragmentManager(), "smartfren_signin_signup_dialog");
        }
    }
}
