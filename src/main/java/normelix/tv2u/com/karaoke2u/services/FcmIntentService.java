/*
 * An IntentService that reports the device's push token to the app's server on a worker thread. It
 * uses the token Utility has stored, or asks FirebaseInstanceId for one when none is stored, then
 * sends it with the client ID, API key and login session ID. The token is saved only after the
 * server answers SUCCESS. An exception while preparing the call clears the saved token.
 */
package normelix.tv2u.com.karaoke2u.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.models.register_fcm.RegisterFcm;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class FcmIntentService extends IntentService {

    private static final String TAG = "FcmIntentService";
    private static final String[] TOPICS = {"global"};

    public FcmIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Only exceptions thrown while the call is built and queued land here. Network errors
        // arrive later in onFailure.
        try {
            String registrationToken = Utility.getFcmRegistrationToken(this);
            Log.i(TAG, "FCM Registration Token: " + registrationToken);
            if (registrationToken != null) {
                sendFcmRegistrationToServer(registrationToken);
            } else {
                sendFcmRegistrationToServer(FirebaseInstanceId.getInstance().getToken());
            }

        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            Utility.saveFcmRegistrationToken(this, null);
        }

    }

    private void sendFcmRegistrationToServer(final String token) {


        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        Boolean isInternetPresent = connectionDetector.isConnectingToInternet();
        // With no connection the send is skipped and nothing is saved, so the stored token keeps
        // its previous value.
        if (!isInternetPresent) {
            return;
        }


        Call<RegisterFcm> registerFcmCall = null;


        registerFcmCall = RestClient.getInstance(getApplicationContext()).getApiService()
                .sendFcmToServer(Utility.getClientId(this),
                Utility.getApiKey(this),
                String.valueOf(Utility.getLoginSessionId(this)),
                token);

        // enqueue is asynchronous, so onHandleIntent can return before either callback runs.
        registerFcmCall.enqueue(new Callback<RegisterFcm>() {
            @Override
            public void onResponse(Call<RegisterFcm> call, Response<RegisterFcm> response) {

                if (response.isSuccessful()) {

                    Log.e(TAG, "Token sent to server" + token);
                    RegisterFcm registerFcm = response.body();

                    // The status is compared case-insensitively, and a missing body leaves the
                    // stored token unchanged.
                    if (registerFcm != null && registerFcm.getStatus().equalsIgnoreCase("SUCCESS")) {

                        Utility.saveFcmRegistrationToken(FcmIntentService.this, token);

                    }
                }

            }

            @Override
            public void onFailure(Call<RegisterFcm> call, Throwable t) {
                // A failed request clears the GCM token slot through Utility, not the FCM token
                // saved above.
                Utility.saveGcmRegistrationToken(FcmIntentService.this, null);
            }
        });
    }


}
