package normelix.tv2u.com.karaoke2u.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import normelix.tv2u.com.karaoke2u.services.FcmIntentService;

/**
 * Keeps the server's FCM token current.
 */
public final class FcmUtils {

    private FcmUtils() {
    }

    /**
     * Asks Firebase for the current FCM token. When it differs from the stored token it is stored
     * and FcmIntentService sends it to the server. The answer is dropped if the activity is
     * stopped before it arrives.
     */
    public static void uploadFCMToken(final Activity activity) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String token = instanceIdResult.getToken();
                // A null stored token never equals the new one, so the first token is always saved
                // and uploaded.
                if (!token.equals(Utility.getFcmRegistrationToken(activity))) {
                    // Saved before the service starts, as the intent passes no token to it.
                    Utility.saveFcmRegistrationToken(activity, token);
                    activity.startService(new Intent(activity, FcmIntentService.class));
                }
            }
        });
    }
}
