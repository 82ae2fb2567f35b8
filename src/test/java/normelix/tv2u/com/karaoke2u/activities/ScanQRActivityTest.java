/*
 * Signs in, opens the QR scanner from the Me page and hands its result handler a sign-in code as a
 * QR_CODE result. It then waits for the success dialog and checks that its done button finishes
 * the scanner screen.
 */
package normelix.tv2u.com.karaoke2u.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import normelix.tv2u.com.karaoke2u.AppRun;
import normelix.tv2u.com.karaoke2u.R;

@RunWith(RobolectricTestRunner.class)
public class ScanQRActivityTest {

    @Test
    public void aScannedSignInCodeSendsTheOtherDevicesTokenAndShowsSuccess() throws Exception {
        AppRun.signIn("scan@example.com", "secret1");
        Intent scan = MePage.tap(R.string.scan_qr);
        assertEquals(ScanQRActivity.class.getName(), scan.getComponent().getClassName());
        ScanQRActivity screen = (ScanQRActivity) AppRun.launch(scan).get();

        // The camera is an outside device: the test hands the scanner's result handler the code it would read.
        screen.handleResult(new Result("https://tv.example/qr-login/TV-TOKEN-42/android", null, null, BarcodeFormat.QR_CODE));
        // The wait needs both a dialog and its done_button, so an earlier dialog without that
        // button does not end it.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.done_button) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.done_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
