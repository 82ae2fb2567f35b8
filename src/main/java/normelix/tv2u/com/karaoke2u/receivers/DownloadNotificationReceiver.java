/*
 * Receives broadcasts and shows a short toast naming whichever of the three download actions
 * arrived. Any other action only produces the log line. These action strings are the ones
 * DownloadTrackerService puts on its download notification buttons.
 */
package normelix.tv2u.com.karaoke2u.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class DownloadNotificationReceiver extends BroadcastReceiver {

    public static int REQUEST_CODE = 10;
    /**
     * DownloadTrackerService uses this one request code for all three button broadcasts. They stay
     * distinct only because each carries a different action.
     */
    public static int REQUEST_CODE_NOTIFICATION = 1212;
    public static final String RESUME_ACTION = "RESUME_ACTION";
    public static final String PAUSE_ACTION = "PAUSE_ACTION";
    public static final String CANCEL_ACTION = "CANCEL_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is logged before the null check below, so a null action is logged as text
        // first.
        Log.e("action", String.valueOf(intent.getAction()));
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case RESUME_ACTION:
                    Toast.makeText(context, "resume", Toast.LENGTH_SHORT).show();
                    break;
                case PAUSE_ACTION:
                    Toast.makeText(context, "pause", Toast.LENGTH_SHORT).show();
                    break;
                case CANCEL_ACTION:
                    Toast.makeText(context, "cancel", Toast.LENGTH_SHORT).show();
                    break;

            }
        }

    }
}
