package normelix.tv2u.com.karaoke2u.cache;

import android.content.Context;
import android.os.AsyncTask;

import normelix.tv2u.com.karaoke2u.custom.CustomLoadingDialog;

/**
 * Runs a task off the main thread. The optional onDone runs on the main thread afterwards, and a
 * loading dialog can be shown for the duration (it needs an Activity context then).
 */
public class RunAsynchronous extends AsyncTask<Void, Void, Void> {

    private Runnable task;
    private Runnable onDone;
    private boolean showLoader;
    private Context context;
    private CustomLoadingDialog loadingDialog;

    public RunAsynchronous(Runnable task, Runnable onDone, boolean showLoader, Context context) {
        this.task = task;
        this.onDone = onDone;
        this.showLoader = showLoader;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showLoader) {
            loadingDialog = new CustomLoadingDialog(context);
            loadingDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs on the background thread, so task must not touch views; only onDone runs on the
        // main thread.
        task.run();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // loadingDialog stays null unless showLoader was set. It is dismissed before onDone runs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (onDone != null) {
            onDone.run();
        }
    }
}
