package normelix.tv2u.com.karaoke2u.fragments.smartfren;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.custom.VerifyOTPDialog;

/**
 * Holder of the OTP step in SmartFrenManualSignInSignUpActivity: it has no view of its own and
 * shows VerifyOTPDialog, which verifies the code sent to the stored phone number and signs in.
 */
public class VerifyOTPFragment extends Fragment {

    /**
     * The dialog now shown; the activity dismisses it when it goes back to sign-in/sign-up.
     */
    public VerifyOTPDialog verifyOTPDialog;

    /**
     * Fragments need a public no-argument constructor so the framework can build them again, for
     * example after a configuration change.
     */
    public VerifyOTPFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog's own cancel button leads back to the sign-up tab, so back and outside
        // touches do not close it.
        verifyOTPDialog = new VerifyOTPDialog(getActivity(), R.style.SmartFrenDialogTheme);
        verifyOTPDialog.setCancelable(false);
        // The dialog is created and shown in onCreate, so each time the fragment is created the
        // field points to a new dialog.
        verifyOTPDialog.show();
    }
}
