/*
 * Shows one row per ExoPlayer Download record, inflating the item_download layout for each row but
 * binding no data to it. The constructor keeps the context, the offline movie list, the download
 * list and the tracker, and updateData later swaps the download list and redraws every row. When
 * the adapter leaves its RecyclerView it unregisters its tracker listener and cancels any pending
 * runnable, and each attached row schedules that runnable one second later, but only when a
 * handler has been set.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.offline.Download;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.models.offline.CustomOfflineObjectModel;
import normelix.tv2u.com.karaoke2u.models.offline.OfflineMovieDetailBody;
import normelix.tv2u.com.karaoke2u.utils.DownloadTracker;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.DownloadHolder> {

    private Context mContext;
    OfflineLicenseHelper offlineLicenseHelper;
    private DownloadTracker.Listener   downloadListner = null;
    DownloadNotifyAdapter listner;
    private List<Download> listDownload;
    private DownloadTracker downloadTracker;
    private String flagDownload;



    List<OfflineMovieDetailBody> offlineMovieList;


    private CustomOfflineObjectModel customOfflineObjectModel;

    public interface DownloadNotifyAdapter {
        void onNotifyAdapter();
    }


    // Define Runnable object
    private Runnable runable;

    // Control handler
    private Handler handler;


    /**
     * Stores the caller's list references rather than copies, so changes the caller makes to these
     * lists show up on the next redraw.
     */
    public DownloadListAdapter(Context mContext, ArrayList<OfflineMovieDetailBody> offlineMovieList, List<Download> downloadList, DownloadTracker downloadTracker) {
        this.mContext = mContext;
        this.listDownload = downloadList;
        this.offlineMovieList = offlineMovieList;
        this.downloadTracker = downloadTracker;

    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Make sure to remove the listener
        if (downloadListner != null && downloadTracker != null) {
            // Unregistering stops the tracker from calling back into an adapter that is no longer
            // attached to a view.
            downloadTracker.removeListener(downloadListner);
        }

        if (handler != null) {
            // Removes only pending posts of this runnable; other callbacks on the same handler
            // stay queued.
            handler.removeCallbacks(runable);
        }

    }

    @Override
    public void onViewAttachedToWindow(@NonNull DownloadHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The null check matters because nothing in this class assigns the handler.
        if (handler != null)
            handler.postDelayed(runable, 1000);

    }


    @NonNull
    @Override
    public DownloadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        return new DownloadHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DownloadHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Row count follows the download list, not offlineMovieList, and a null download list
        // would throw here.
        return listDownload.size();
    }

    public class DownloadHolder extends RecyclerView.ViewHolder {
        public DownloadHolder(@NonNull View itemView) {
            super(itemView);


        }
    }

    public void setListner(DownloadNotifyAdapter listner) {
        this.listner = listner;

    }


    /**
     * Replaces the list reference and redraws every row with no diffing, so it suits small lists.
     */
    public void updateData(List<Download> listDownload) {
        this.listDownload = listDownload;
        notifyDataSetChanged();
    }

}
