/*
 * Scans a QR code with the camera and sends a token taken from the scanned URL to the backend, so
 * the user's session can be linked elsewhere. setValues asks for camera permission through Dexter
 * and, when granted, makes this activity the scanner's result handler. handleResult pulls the
 * token from the URL path, or reports an unknown code and resumes scanning. sendFcmToken posts the
 * token with the stored credentials through Retrofit and shows either a success dialog or the
 * server's message. The camera starts in onResume and stops in onPause.
 */
package normelix.tv2u.com.karaoke2u.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.interfaces.DynamicAPIHandler;
import normelix.tv2u.com.karaoke2u.models.app_configuration.AppConfiguration;
import normelix.tv2u.com.karaoke2u.models.forgot_password.ForgotPassword;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.Utility;
import normelix.tv2u.com.karaoke2u.utils.loader.showLoading;

public class ScanQRActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    AppConfiguration appConfiguration;
    /**
     * One loader instance from showLoading.getInstance, shown when the request starts and hidden
     * on success or network failure.
     */
    public showLoading pdialog = showLoading.getInstance();
    SharedPreferences shared;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_scan_qr;
    }

    @Override
    protected void setViews() {
        mScannerView = (ZXingScannerView) findViewById(R.id.scanner);
    }

    @Override
    protected void setValues() {
        shared = PreferenceManager.getDefaultSharedPreferences(context);
        String strjson = shared.getString("MyObject", null);
        // Source of the translated no-connectivity text shown when the request fails.
        appConfiguration = new Gson().fromJson(strjson, AppConfiguration.class);

        // Granted starts scanning; denied only shows a toast; the rationale case continues the
        // request so the system prompt appears again.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {

                        openCamera();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(context, "Please Allow this permission to use Code", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    protected void setActions() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void openCamera() {
        // Without the handler, decoded codes would not reach handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void handleResult(Result rawResult) {

        // Checking "http" already covers "https" as well. Text without it is treated as unknown.
        if (rawResult.getText().contains("http") || rawResult.getText().contains("https")) {
            String[] urlarray = rawResult.getText().split("/");
            // More than one part guarantees that index length-2 is at least 0.
            if (urlarray.length > 1) {
                try {
                    // the token is the second-to-last path segment of the scanned URL
                    String fcm_id = urlarray[urlarray.length - 2];
                    if(fcm_id!=null && fcm_id.length()>0){
                        sendFcmToken(fcm_id);
                    }

                } catch (Exception s) {
                }

            } else {
                // unKnownQR also resumes the preview, so the user can scan again.
                unKnownQR();

            }
        } else {
            unKnownQR();
        }
    }

    /**
     * Sends client id, API key, session id, the stored password (empty if unset) and the token.
     * The response code goes to Utility.isFailure, which calls back either onFailure, which
     * resends the same token, or goDefault, which handles a normal reply.
     */
    private void sendFcmToken(String fcmToken) {
        Utility.showLoader(context, pdialog);
        RestClient.getInstance(getApplicationContext())
                .getApiService()
                .sendQRNotification(Utility.getClientId(context),
                        Utility.getApiKey(context),
                        Utility.getLoginSessionId(context),
                        shared.getString("password",""),
                        fcmToken).enqueue(new Callback<ForgotPassword>() {
                    @Override
                    public void onResponse(Call<ForgotPassword> call, final Response<ForgotPassword> response) {
                        Utility.isFailure(getApplicationContext(), response.code(), new DynamicAPIHandler() {
                            @Override
                            public void onFailure() {
                                sendFcmToken(fcmToken);
                            }

                            @Override
                            public void goDefault() {
                                //success
                                if (response.isSuccessful()) {
                                    Utility.hideLoader(pdialog);
                                    ForgotPassword forgotPassword = response.body();
                                    // Status "SUCCESS" opens the confirmation dialog; any other
                                    // status shows the server's message as a long toast.
                                    if (forgotPassword.getStatus().equals("SUCCESS")) {
                                        showSuccessDialog();
                                    } else {
                                        Toast.makeText(context, forgotPassword.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });


                    }

                    @Override
                    public void onFailure(Call<ForgotPassword> call, Throwable t) {
                        // Transport failure: the loader is hidden and the configured
                        // no-connectivity text is shown; no retry is made.
                        Utility.hideLoader(pdialog);
                        Toast.makeText(context, appConfiguration.getData().getTranslations().getPopup_noconnectivity(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Confirmation popup with a transparent background and a 0.9 dim; outside touches do not close
     * it, so Done is the way out, and it finishes the activity.
     */
    public void showSuccessDialog() {
        final Dialog dialog = new Dialog(context);
        RelativeLayout confirmationParentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.qr_success_popup, null);
        dialog.setContentView(confirmationParentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0.9f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        Button done_button = confirmationParentView.findViewById(R.id.done_button);
        done_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the camera each time the screen returns to the foreground; onPause stops it so
        // the camera is released while hidden.
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mScannerView.stopCamera();
    }

    /**
     * Reports an unrecognized code and resumes the preview so scanning continues.
     */
    public void unKnownQR() {
        Toast.makeText(context, "Unknown QR code", Toast.LENGTH_LONG).show();
        mScannerView.resumeCameraPreview(this);
    }
}
