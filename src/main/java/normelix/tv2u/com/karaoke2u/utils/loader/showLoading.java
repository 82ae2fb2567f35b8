package normelix.tv2u.com.karaoke2u.utils.loader;

import android.app.Dialog;

import normelix.tv2u.com.karaoke2u.activities.MyApp;
import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;

/**
 * The app's shared loader. Utility.showLoader puts a loading dialog for the calling screen into
 * mDialog and shows it; Utility.hideLoader dismisses it. Until the first showLoader, mDialog is a
 * loading dialog on the application context that is never shown, so mDialog.isShowing() can be
 * asked at any time.
 */
public class showLoading {

    private static showLoading instance;

    public Dialog mDialog;

    private showLoading() {
        // Built on the application context and never shown, so mDialog is never null and
        // isShowing() can be asked before any screen has shown a loader.
        mDialog = new CustomLoadingDialog(MyApp.context);
    }

    /**
     * Synchronized so that callers on different threads all get the same instance and the same
     * mDialog.
     */
    public static synchronized showLoading getInstance() {
        if (instance == null) {
            instance = new showLoading();
        }
        return instance;
    }
}
