/*
 * Calls DownloadNotificationReceiver.onReceive directly with the application context: an intent
 * with an unrelated action must raise no toast, while PAUSE_ACTION and CANCEL_ACTION must each
 * show a toast reading "pause" or "cancel".
 */
package normelix.tv2u.com.karaoke2u.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationReceiverTest {

    @Test
    public void notificationActionsAreToldAndOthersIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadNotificationReceiver receiver = new DownloadNotificationReceiver();

        receiver.onReceive(context, new Intent("SOMETHING_ELSE"));
        // The unrelated action is sent before any other, so a null latest toast proves this call
        // showed none.
        assertNull(ShadowToast.getLatestToast());

        receiver.onReceive(context, new Intent(DownloadNotificationReceiver.PAUSE_ACTION));
        assertEquals("pause", ShadowToast.getTextOfLatestToast());
        receiver.onReceive(context, new Intent(DownloadNotificationReceiver.CANCEL_ACTION));
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
    }
}
