/*
 * Runs the manual sign-in/sign-up flow by swapping one container between a SigninSignupFragment
 * and a VerifyOTPFragment, each created once in onCreate and reused. Each switch first dismisses
 * the other fragment's dialog. Dialog dismissals reaching onDismiss finish the activity unless
 * isMovingToOTP says the dismissal is only the hand-off to OTP verification.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.fragments.smartfren.SigninSignupFragment;
import normelix.tv2u.com.karaoke2u.fragments.smartfren.VerifyOTPFragment;

public class SmartFrenManualSignInSignUpActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {

    private SigninSignupFragment signinSignupFragment;
    private VerifyOTPFragment verifyOTPFragment;
    /**
     * Set true only in showOTPDialog just before the sign-in dialog is dismissed, and cleared in
     * showSigninSignup, so onDismiss can tell a hand-off from the user closing the dialog.
     */
    private boolean isMovingToOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.smartfren_manual_signin_signup_layout);
        signinSignupFragment = new SigninSignupFragment();
        verifyOTPFragment = new VerifyOTPFragment();
        showSigninSignup(0);
    }

    /**
     * onCreate passes 0 and showSignupTab passes 1; the value is handed to the fragment before it
     * is placed in the container.
     */
    public void showSigninSignup(int tabToShow) {
        // Dismiss the verify OTP dialog if showing
        if (verifyOTPFragment != null) {
            if (verifyOTPFragment.verifyOTPDialog != null) {
                verifyOTPFragment.verifyOTPDialog.dismiss();
            }
        }
        // Cleared so that a later dismissal of the sign-in/sign-up dialog finishes the activity
        // again.
        isMovingToOTP = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        signinSignupFragment.setTabCurrentTab(tabToShow);
        fragmentTransaction.replace(R.id.smartfren_container, signinSignupFragment).commit();
    }

    public void showSignupTab() {
        showSigninSignup(1);
    }

    public void showOTPDialog() {
        if (signinSignupFragment != null) {
            if (signinSignupFragment.smartfrenSigninSignupDialog != null) {
                // Set before dismiss so that onDismiss, seeing the flag, keeps the activity open
                // while the OTP fragment takes over.
                isMovingToOTP = true;
                signinSignupFragment.smartfrenSigninSignupDialog.dismiss();
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.smartfren_container, verifyOTPFragment).commit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishing here ends the whole flow whenever a dialog is closed other than on the way to
        // OTP verification.
        if (!isMovingToOTP) { // dismissed without moving on to verify OTP
            finish();
        }
    }
}
