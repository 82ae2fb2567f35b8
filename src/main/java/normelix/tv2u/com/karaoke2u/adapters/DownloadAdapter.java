/*
 * Lists offline movie downloads, either finished ones that can be played until they expire or ones
 * still in progress with a live percentage and pause, resume and cancel controls. Each row pairs a
 * Download with the OfflineMovieDetailBody whose offline stream URL equals the download's request
 * id, and that URL then keys every later lookup for the row. Every bound row adds a
 * DownloadTracker listener that restyles it on state changes, and in-progress rows also poll
 * progress once a second through one shared Handler. Tapping the status icon of a finished row
 * cancels its download and, once the tracker reports a change, requests movie details and then DRM
 * data before handing both to the tracker's toggleDownload. The owner must call setListner to be
 * told when a row's download completes or disappears.
 */
package normelix.tv2u.com.karaoke2u.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.util.Log;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.DownloadActivity;
import normelix.tv2u.com.karaoke2u.activities.MyApp;
import normelix.tv2u.com.karaoke2u.activities.PlayerLandscapeActivity;
import normelix.tv2u.com.karaoke2u.activities.SplashScreen;
import normelix.tv2u.com.karaoke2u.bottomsheet.BottomData;
import normelix.tv2u.com.karaoke2u.bottomsheet.BottomListStringMenu;
import normelix.tv2u.com.karaoke2u.bottomsheet.OnMenuItemTapped;
import normelix.tv2u.com.karaoke2u.models.drm_path.DRMModel;
import normelix.tv2u.com.karaoke2u.models.movie_detail.MovieDetailModel;
import normelix.tv2u.com.karaoke2u.models.offline.CustomOfflineObjectModel;
import normelix.tv2u.com.karaoke2u.models.offline.OfflineMovieDetailBody;
import normelix.tv2u.com.karaoke2u.networking.RestClient;
import normelix.tv2u.com.karaoke2u.utils.ConnectionDetector;
import normelix.tv2u.com.karaoke2u.utils.DownloadTracker;
import normelix.tv2u.com.karaoke2u.utils.Utility;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadHolder> {
    /**
     * Used both as a plain Context and cast to Activity and DownloadActivity for the bottom menu,
     * the snackbar and the DRM download, so those paths need the adapter to be built with a
     * DownloadActivity.
     */
    private Context mContext;
    /**
     * Drives the row count and order; each entry's request id is matched against offlineMovieList
     * to find that row's details.
     */
    private List<Download> listDownload;
    /**
     * Chooses the row mode, compared case-insensitively with "downloaded_items" and
     * "downloading_items"; any other value skips both mode-specific setups while the poster, text
     * and status-icon click are still bound.
     */
    private String flagDownload;
    private DownloadTracker downloadTracker;
    /**
     * Created lazily in the downloading case of setDownlodingStates, so it stays null, and every
     * null-checked removal is skipped, until some row reaches STATE_DOWNLOADING.
     */
    private Handler handler;
    /**
     * Holds the poll runnable from the most recent downloading bind; the state switch and
     * onViewAttachedToWindow act on this field, while holder.pollRunnable keeps each row's own
     * runnable for removal on rebind.
     */
    private Runnable runable;
    private DownloadTracker.Listener downloadListner = null;
    /**
     * Every listener currently added to the tracker by a bind, kept so onDetachedFromRecyclerView
     * can remove them all together.
     */
    private final Set<DownloadTracker.Listener> rowListeners = new HashSet<>();
    /**
     * Set through setListner and may be null; called when a row's download is gone or completed so
     * the owner can reload the list.
     */
    DownloadNotifyAdapter listner;
    List<OfflineMovieDetailBody> offlineMovieList;
    OfflineLicenseHelper offlineLicenseHelper;
    private CustomOfflineObjectModel customOfflineObjectModel;

    /**
     * Stores both lists by reference; they are read on every bind, so both must be non-null, and
     * downloadTracker must be non-null because each bind adds a listener to it without a check.
     */
    public DownloadAdapter(Context mContext, String flagDownload, ArrayList<OfflineMovieDetailBody> list, List<Download> listDownload, DownloadTracker downloadTracker) {
        this.mContext = mContext;
        this.listDownload = listDownload;
        this.offlineMovieList = list;
        this.flagDownload = flagDownload;
        this.downloadTracker = downloadTracker;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Every row's listener is released here, and every posted runnable is removed.
        if (downloadTracker != null)
            for (DownloadTracker.Listener listener : rowListeners)
                downloadTracker.removeListener(listener);
        rowListeners.clear();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Restarts polling one second after a row becomes visible, removing any pending post first so
     * the runnable is never queued twice; nothing happens until a downloading row has created the
     * handler.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull DownloadHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (handler != null) {
            handler.removeCallbacks(runable);
            handler.postDelayed(runable, 1000);
        }
    }

    @NonNull
    @Override
    public DownloadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_adapter, parent, false);
        return new DownloadHolder(itemView);
    }

    /**
     * Binds in three stages: find the row's details, swap in a fresh tracker listener, then style
     * the row for the current mode before filling the poster, text and status-icon click.
     */
    @Override
    public void onBindViewHolder(@NonNull DownloadHolder holder, int position) {

        // Linear scan, so each bind costs one pass over offlineMovieList; if several details share
        // the URL, the first one wins.
        OfflineMovieDetailBody singleOfflineMovieDetail = null;
        for (OfflineMovieDetailBody offlineMovieDetailBody : offlineMovieList) {
            if (listDownload.get(position).request.id.equals(offlineMovieDetailBody.getOfflineStreamUrl())) {
                singleOfflineMovieDetail = offlineMovieDetailBody;
                break;
            }
        }
        // Without a matching detail the method returns before adding a listener or touching any
        // view.
        if (singleOfflineMovieDetail == null){
            return;
        }

        Download download = listDownload.get(position);
        // Stored on the holder because the listener, the poll runnable and the click handlers read
        // it later, when the bind position may no longer be valid.
        holder.streamUrl = singleOfflineMovieDetail.getOfflineStreamUrl();
        OfflineMovieDetailBody finalSingleOfflineMovieDetail = singleOfflineMovieDetail;
        // Removes the listener from this holder's previous bind, so a recycled row is updated by
        // only one listener at a time.
        if (holder.trackerListener != null) {
            downloadTracker.removeListener(holder.trackerListener);
            rowListeners.remove(holder.trackerListener);
        }
        // The field is replaced on every bind, so it holds only the listener from the latest bind.
        // Each row keeps its own in trackerListener.
        downloadListner = new DownloadTracker.Listener() {
            @Override
            public void onDownloadsChanged() {
                try {
                    // A missing or completed download leaves this list, so the owner is asked to refresh
                    Download current = MyApp.getInstance().getDownloadManager().getDownloadIndex().getDownload(holder.streamUrl);
                    if (current == null || current.state == Download.STATE_COMPLETED) {
                        if (handler != null)
                            handler.removeCallbacks(runable);
                        if (listner != null)
                            listner.onNotifyAdapter();
                        return;
                    }
                    // Otherwise the row is restyled from the fresh Download, which also starts or
                    // stops polling according to its state.
                    setDownlodingStates(holder, current);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // Added before the mode branches so finished and in-progress rows both react to tracker
        // changes.
        downloadTracker.addListener(downloadListner);
        holder.trackerListener = downloadListner;
        rowListeners.add(downloadListner);

        // Finished rows hide every progress control and show only the play icon and an expiry
        // label.
        if (flagDownload.equalsIgnoreCase("downloaded_items")) {
            holder.Progressbar.setVisibility(View.GONE);
            holder.tv_status_text.setVisibility(View.GONE);
            holder.iv_play_icon.setVisibility(View.VISIBLE);
            holder.rl_state_btn.setVisibility(View.GONE);
            holder.iv_status_icon.setVisibility(View.GONE);
            Calendar cal = Calendar.getInstance();
            if (cal != null) {
                long startMillis = cal.getTimeInMillis();
                // Expiry is compared in epoch milliseconds; a row whose expiry equals the current
                // time still counts as valid.
                if (startMillis > singleOfflineMovieDetail.getExpiryDate()) {
                    holder.iv_play_icon.setVisibility(View.INVISIBLE);
                    holder.itemView.setOnClickListener(null);
                    holder.tv_downloading_state.setText("Expired");
                    holder.tv_downloading_state.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                } else {
                    holder.tv_downloading_state.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                    try {
                        // All three totals come from the same difference, and the label keeps the
                        // remainder of each unit: 2 days 3 hours 15 minutes gives days 2, hours 51
                        // and min 3075, so 51 - 48 = 3 and 3075 - 3060 = 15 produce "Expire in 2
                        // days 3 hrs 15 mins ". Under one minute only "Expire in " is shown.
                        long days = TimeUnit.MILLISECONDS.toDays(Math.abs(startMillis - singleOfflineMovieDetail.getExpiryDate()));
                        long hours = TimeUnit.MILLISECONDS.toHours(Math.abs(startMillis - singleOfflineMovieDetail.getExpiryDate()));
                        long min = TimeUnit.MILLISECONDS.toMinutes(Math.abs(startMillis - singleOfflineMovieDetail.getExpiryDate()));
                        String finalStringDate = "Expire in ";
                        if (days > 0)
                            finalStringDate = finalStringDate + days + " days ";
                        if (hours > 0)
                            finalStringDate = finalStringDate + (hours - (days * 24)) + " hrs ";
                        if (min > 0)
                            finalStringDate = finalStringDate + (min - (hours * 60)) + " mins ";
                        holder.tv_downloading_state.setText(finalStringDate);
                    } catch (Exception e) {
                    }
                    // Opens the player in offline mode with the detail's id, title, rating,
                    // licence URL and stream URL under these string keys; expired rows get no
                    // click listener at all.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("com.ivanx.play.item.id.extra", finalSingleOfflineMovieDetail.getID());
                            bundle.putString("mediastar_play_bundle", "movie_play_offline");
                            bundle.putString("com.ivanx.play.property.extra", "movie_play_offline");
                            bundle.putString("com.ivanx.play.type.extra", "movie_play_offline");
                            bundle.putString("player_pg_rating", String.valueOf(finalSingleOfflineMovieDetail.getAvgRating()));
                            bundle.putString("muvinow_title_bundle", finalSingleOfflineMovieDetail.getTitle());
                            bundle.putString("offline_licence_url", finalSingleOfflineMovieDetail.getOfflineLicenceUrl());
                            bundle.putString("offline_stream_url", finalSingleOfflineMovieDetail.getOfflineStreamUrl());
                            Utility.startActivity(mContext, PlayerLandscapeActivity.class, false, bundle);
                        }
                    });
                }
            }
        } else if (flagDownload.equalsIgnoreCase("downloading_items")) {
            // Stops this holder's previous poll before a new runnable replaces it, so a recycled
            // row does not keep updating from an older download.
            if (handler != null && holder.pollRunnable != null)
                handler.removeCallbacks(holder.pollRunnable);
            // Reads the tracker's in-memory entry for the row's URI and reschedules itself only
            // after a successful update; if the entry is missing the lookup throws, the exception
            // is printed, and that runnable stops polling.
            runable = new Runnable() {
                @Override
                public void run() {
                    try {
                        float progress = downloadTracker.downloads.get(Uri.parse(holder.streamUrl)).getPercentDownloaded();
                        holder.Progressbar.setProgress((int) progress);
                        holder.tv_status_text.setText((int) progress + "%");
                        handler.postDelayed(this, 1000);
                        Log.e("Adapter-----", String.valueOf(progress));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            holder.pollRunnable = runable;
            // Called after runable is assigned, because the downloading case posts that field.
            setDownlodingStates(holder, download);
            // Dims the poster and texts to 30% opacity and tints the backgrounds to mark the row
            // as still in progress.
            holder.rl_movie_poster.setAlpha(0.3f);
            holder.tv_movie_title.setAlpha(0.3f);
            holder.tv_movies_genre.setAlpha(0.3f);
            holder.tv_movie_year.setAlpha(0.3f);

            holder.rl_main.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.colorDimBackground)));
            holder.rl_movie_poster.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.colorDimBackground)));
        }
        // The value is decoded as Base64 image data; decodeByteArray returns null for bytes that
        // are not an image, which leaves the poster empty, while a null value shows the
        // placeholder.
        if (singleOfflineMovieDetail.getOfflineImageUrl() != null) {
            byte[] decodedString = Base64.decode(singleOfflineMovieDetail.getOfflineImageUrl().getBytes(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            holder.iv_movie_poster.setImageBitmap(decodedByte);
        } else
            holder.iv_movie_poster.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ph_image));

        holder.tv_movie_title.setText(singleOfflineMovieDetail.getTitle());
        if (singleOfflineMovieDetail.getGenre() != null) {
            String genres = singleOfflineMovieDetail.getGenre().toString().replace("[", "");
            genres = genres.replace("]", "");
        }
        // Shows year and rating joined by " | ", e.g. "2019 | 4.5".
        holder.tv_movies_genre.setText(singleOfflineMovieDetail.getReleaseYear() + " | " + singleOfflineMovieDetail.getAvgRating());
        holder.tv_movie_year.setText(String.valueOf(singleOfflineMovieDetail.getReleaseYear()));
        OfflineMovieDetailBody finalSingleOfflineMovieDetail1 = singleOfflineMovieDetail;
        // A new click listener is made on every bind, so isCalled blocks repeat detail requests
        // only for clicks within this bind.
        holder.iv_status_icon.setOnClickListener(new View.OnClickListener() {
            boolean isCalled;

            @Override
            public void onClick(View view) {
                // For a finished row, the row's own listener is swapped for a one-off watcher
                // before the cancel, so the owner is not asked to refresh while the download is
                // being removed.
                if (flagDownload.equalsIgnoreCase("downloaded_items")) {
                    String tempURL = holder.streamUrl;
                    downloadTracker.removeListener(holder.trackerListener);
                    downloadTracker.addListener(new DownloadTracker.Listener() {
                        @Override
                        public void onDownloadsChanged() {
                            try {
                                // Once the download is back in STATE_DOWNLOADING the watcher
                                // removes itself and restores the row listener; any other change,
                                // including the entry being gone, starts a single detail request
                                // that ends in the tracker's toggleDownload.
                                if (MyApp.getInstance().getDownloadManager().getDownloadIndex().getDownload(tempURL) != null
                                        && MyApp.getInstance().getDownloadManager().getDownloadIndex().getDownload(tempURL).state == Download.STATE_DOWNLOADING) {
                                    downloadTracker.removeListener(this);
                                    downloadTracker.addListener(holder.trackerListener);
                                } else {
                                    if (!isCalled) {
                                        isCalled = true;
                                        getMovieDetail(finalSingleOfflineMovieDetail1.getID());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Comes after the watcher is added so the watcher sees the change this cancel
                    // causes.
                    downloadTracker.cancelDownload(download.request.id);
                } else {
                    // In-progress rows open the menu only when the tracker has an in-memory entry
                    // for the row's URI; the first item's label reflects the state at the moment
                    // the menu opens.
                    if (downloadTracker.downloads.get(Uri.parse(holder.streamUrl)) != null) {
                        List<BottomData> list = new ArrayList<>();
                        BottomData dataPause = new BottomData();
                        if (downloadTracker.downloads.get(Uri.parse(holder.streamUrl)).state == Download.STATE_DOWNLOADING) {
                            dataPause.name = "Pause";
                            list.add(dataPause);
                        } else {
                            dataPause.name = "Resume";
                            list.add(dataPause);
                        }
                        BottomData dataCancel = new BottomData();
                        dataCancel.name = "Cancel Download";
                        list.add(dataCancel);
                        BottomData data = new BottomData();
                        data.name = "Cancel";
                        list.add(data);

                        new BottomListStringMenu((Activity) mContext, list, new OnMenuItemTapped() {
                            @Override
                            public void onClickMenuItem(BottomData data) {
                                // The entry is looked up again on tap because it may have gone
                                // while the menu was open; Pause and Resume share one case and act
                                // on the live state rather than the label, other states do
                                // nothing, and "Cancel" matches no case.
                                if (downloadTracker.downloads.get(Uri.parse(holder.streamUrl)) != null
                                        && data != null) {
                                    String itemClicked = data.name;
                                    switch (itemClicked) {
                                        case "Pause":
                                        case "Resume":
                                            if (downloadTracker.downloads.get(Uri.parse(holder.streamUrl)).state == Download.STATE_DOWNLOADING) {
                                                downloadTracker.pauseDownload(download.request.id);
                                            } else if (downloadTracker.downloads.get(Uri.parse(holder.streamUrl)).state == Download.STATE_STOPPED) {
                                                downloadTracker.resumeDownload(download.request.id);
                                            }
                                            break;
                                        case "Cancel Download":
                                            downloadTracker.cancelDownload(download.request.id);
                                            break;
                                    }
                                }
                            }
                        }).show(((DownloadActivity) mContext).getSupportFragmentManager(), "Bottom Menu");
                    }
                }
            }
        });
    }

    /**
     * Maps a Download's state onto the row's visibility, texts, icon and progress tint, and starts
     * or stops the shared poll; STATE_REMOVING and any state without a case, such as completed,
     * leave the row unchanged.
     */
    private void setDownlodingStates(DownloadHolder holder, Download download) {
        switch (download.state) {
            // Queued rows hide the bar but still show the percentage text and the stop icon.
            case Download.STATE_QUEUED: {
                holder.Progressbar.setVisibility(View.INVISIBLE);
                holder.tv_status_text.setVisibility(View.VISIBLE);
                holder.Progressbar.setProgress((int) download.getPercentDownloaded());
                holder.tv_status_text.setText((int) download.getPercentDownloaded() + "%");
                holder.iv_play_icon.setVisibility(View.GONE);
                holder.iv_status_icon.setVisibility(View.VISIBLE);
                holder.iv_status_icon.setImageResource(R.drawable.ic_download_stop);
                holder.tv_downloading_state.setVisibility(View.VISIBLE);
                holder.tv_downloading_state.setText("Queued");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    holder.Progressbar.setProgressTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.colorLustRed)));
                }
                holder.rl_state_btn.setVisibility(View.VISIBLE);
                if (handler != null)
                    handler.removeCallbacks(runable);
                break;
            }
            case Download.STATE_DOWNLOADING: {
                holder.Progressbar.setVisibility(View.VISIBLE);
                holder.tv_status_text.setVisibility(View.VISIBLE);
                holder.Progressbar.setProgress((int) download.getPercentDownloaded());
                holder.tv_status_text.setText((int) download.getPercentDownloaded() + "%");
                holder.iv_play_icon.setVisibility(View.GONE);
                holder.iv_status_icon.setVisibility(View.VISIBLE);
                holder.iv_status_icon.setImageResource(R.drawable.ic_download_stop);
                holder.tv_downloading_state.setVisibility(View.VISIBLE);
                holder.tv_downloading_state.setText("Downloading");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.Progressbar.setProgressTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.green)));
                }
                holder.rl_state_btn.setVisibility(View.VISIBLE);
                // One Handler is created on the first downloading bind and reused, so later
                // removeCallbacks calls reach every runnable posted on it.
                if (handler == null)
                    handler = new Handler();
                // Removing before posting keeps at most one pending post of this runnable on the
                // handler.
                handler.removeCallbacks(runable);
                handler.postDelayed(runable, 1000);
                break;
            }
            // Failed rows add a tooltip on API 26 and later and stop polling; the percentage text
            // keeps its previous value.
            case Download.STATE_FAILED: {
                holder.Progressbar.setVisibility(View.INVISIBLE);
                holder.tv_status_text.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    holder.tv_status_text.setTooltipText("Download Failed");
                }
                holder.tv_downloading_state.setVisibility(View.VISIBLE);
                holder.tv_downloading_state.setText("Downloading Failed");
                holder.iv_play_icon.setVisibility(View.GONE);
                holder.iv_status_icon.setVisibility(View.VISIBLE);
                holder.iv_status_icon.setImageResource(R.drawable.ic_download_stop);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    holder.Progressbar.setProgressTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.red)));
                }
                holder.rl_state_btn.setVisibility(View.VISIBLE);
                if (handler != null)
                    handler.removeCallbacks(runable);
                break;
            }
            case Download.STATE_REMOVING:
                break;
            // Stopped rows show the start icon and leave the bar at its last percentage.
            case Download.STATE_STOPPED: {
                holder.Progressbar.setVisibility(View.VISIBLE);
                holder.tv_status_text.setVisibility(View.VISIBLE);
                holder.Progressbar.setProgress((int) download.getPercentDownloaded());
                holder.tv_status_text.setText((int) download.getPercentDownloaded() + "%");
                holder.iv_play_icon.setVisibility(View.GONE);
                holder.tv_downloading_state.setVisibility(View.VISIBLE);
                holder.iv_status_icon.setVisibility(View.VISIBLE);
                holder.iv_status_icon.setImageResource(R.drawable.ic_download_start);
                holder.tv_downloading_state.setText("Paused");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    holder.Progressbar.setProgressTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.red)));
                }
                holder.rl_state_btn.setVisibility(View.VISIBLE);
                if (handler != null)
                    handler.removeCallbacks(runable);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts downloads, not details, so a download with no matching detail still takes a row.
        return listDownload.size();
    }

    /**
     * Replaces the list by reference and rebinds every row, which also swaps each bound row's
     * tracker listener.
     */
    public void updateData(List<Download> listDownload) {
        this.listDownload = listDownload;
        notifyDataSetChanged();
    }

    public void hideItem(int i) {
    }


    /**
     * Holds one row's views plus the per-row handles that let a rebind undo the previous bind.
     */
    public class DownloadHolder extends RecyclerView.ViewHolder {
        ImageView iv_movie_poster;
        ImageView iv_play_icon;
        ProgressBar Progressbar;
        TextView tv_status_text;
        TextView tv_movie_title;
        TextView tv_movies_genre;
        TextView tv_movie_year, tv_progress;
        ImageView iv_drop_down;

        RelativeLayout rl_main;
        RelativeLayout rl_state_btn;
        RelativeLayout rl_movie_poster;
        AppCompatImageView iv_status_icon;
        TextView tv_downloading_state;
        public RelativeLayout foreground;
        RelativeLayout background;

        public String streamUrl;
        /**
         * Listener added by this holder's latest bind, removed when the holder is bound again.
         */
        DownloadTracker.Listener trackerListener;
        /**
         * Poll runnable from this holder's latest downloading bind, removed before the next one is
         * made.
         */
        Runnable pollRunnable;

        public DownloadHolder(@NonNull View itemView) {
            super(itemView);

            iv_movie_poster = itemView.findViewById(R.id.iv_movie_poster);
            iv_play_icon = itemView.findViewById(R.id.iv_play_icon);
            Progressbar = itemView.findViewById(R.id.Progressbar);
            tv_status_text = itemView.findViewById(R.id.tv_status_text);
            tv_movie_title = itemView.findViewById(R.id.tv_movie_title);
            tv_movies_genre = itemView.findViewById(R.id.tv_movies_genre);
            tv_movie_year = itemView.findViewById(R.id.tv_movie_year);
            iv_drop_down = itemView.findViewById(R.id.iv_drop_down);
            rl_main = itemView.findViewById(R.id.rl_main);
            rl_state_btn = itemView.findViewById(R.id.rl_state_btn);
            rl_movie_poster = itemView.findViewById(R.id.rl_movie_poster);
            iv_status_icon = itemView.findViewById(R.id.iv_status_icon);
            // foreground is the same view as rl_main, not a separate lookup.
            foreground = rl_main;
            background = itemView.findViewById(R.id.background);
            tv_downloading_state = itemView.findViewById(R.id.tv_downloading_state);
        }
    }

    /**
     * Without this, completed or missing downloads only stop polling and no reload is requested.
     */
    public void setListner(DownloadAdapter.DownloadNotifyAdapter listner) {
        this.listner = listner;
    }

    public interface DownloadNotifyAdapter {
        public void onNotifyAdapter();
    }

    /**
     * Offers undo for a hidden row; the download is cancelled only when the snackbar closes with
     * the row still GONE. Tapping Undo runs undoDelete first, making the row visible, so the
     * dismissal that follows cancels nothing.
     */
    private void showUndoSnackbar(DownloadHolder downloadHolder) {
        Snackbar snackbar = Snackbar.make(((DownloadActivity)mContext).findViewById(R.id.rl_root_view), "Undo the deleted Item", Snackbar.LENGTH_LONG);
        snackbar.setAction("Undo", view -> undoDelete(downloadHolder));
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                if (downloadHolder.itemView.getVisibility() == View.GONE) {
                    downloadTracker.cancelDownload(downloadHolder.streamUrl);
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {
            }
        });
        snackbar.show();
    }


    /**
     * Hides rather than removes the row, so listDownload and positions stay unchanged until the
     * cancel goes through.
     */
    public void deleteItem(DownloadHolder downloadHolder) {
        downloadHolder.itemView.setVisibility(View.GONE);
        showUndoSnackbar(downloadHolder);
    }

    /**
     * Rebinds all rows after making the view visible again.
     */
    private void undoDelete(DownloadHolder downloadHolder) {
        downloadHolder.itemView.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    /**
     * Requests DRM data only when a connection is detected and otherwise does nothing; network
     * failures are ignored.
     */
    public void getDrmModel(String moviesId, MovieDetailModel movieDetail) {
        if (new ConnectionDetector(mContext).isConnectingToInternet()) {
            RestClient.getInstance(FacebookSdk.getApplicationContext()).getApiService().
                    getDRMString(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), "wasabistaticID123",
                            moviesId, "chrome", "web", "", "1").enqueue(new Callback<DRMModel>() {
                @Override
                public void onResponse(Call<DRMModel> call, Response<DRMModel> response) {
                    if (response.isSuccessful()) {
                        DRMModel responseDRM = response.body();
                        if (responseDRM != null) {
                            try {
                                // The expiration value is read as seconds, turned into
                                // milliseconds and added to now, so "86400" gives now plus
                                // 86,400,000 ms, one day ahead. A parse failure is printed and the
                                // download still starts with the expiry unchanged.
                                long expiryDate = Long.parseLong(responseDRM.getData().getExpirationTime()) * 1000;
                                Calendar c = Calendar.getInstance();
                                if (c != null) {
                                    long startMillis = c.getTimeInMillis();
                                    long expiryTime = startMillis + expiryDate;
                                    movieDetail.getData().getItemDetail().setExpiryTime(expiryTime);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (responseDRM != null) {
                            responseDRM.getData().getActualStreamURL();
                            // Starting the download here relies on responseDRM and its data being
                            // non-null.
                            MyApp.getInstance().getDownloadTracker().toggleDownload(((DownloadActivity)mContext).getSupportFragmentManager(),
                                    movieDetail, responseDRM, new DefaultRenderersFactory(mContext));
                        }

                    }
                }

                @Override
                public void onFailure(Call<DRMModel> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Fetches full movie detail for the id and on success passes it to getDrmModel; error
     * responses and network failures end the chain without notice.
     */
    private void getMovieDetail(String moviesId) {
        RestClient.getInstance(FacebookSdk.getApplicationContext()).getApiService().
                getMoviesDetail(Utility.getClientId(mContext), Utility.getApiKey(mContext), String.valueOf(Utility.getLoginSessionId(mContext)), "Movie", moviesId, "Android")
                .enqueue(new Callback<MovieDetailModel>() {
                    @Override
                    public void onResponse(Call<MovieDetailModel> call, Response<MovieDetailModel> response) {
                        if (response.isSuccessful()) {
                            MovieDetailModel model = response.body();
                            // A FAILURE status of type user_not_login logs the device out and
                            // opens SplashScreen; other FAILURE types do nothing.
                            if (model != null && model.getStatus().equals("FAILURE")){
                                String typ = model.getType();
                                if (typ.equalsIgnoreCase("user_not_login")){
                                    Utility.LogoutDeviceManager(mContext, SplashScreen.class);
                                }
                            }else {
                                if (model!=null){
                                    getDrmModel(moviesId, model);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MovieDetailModel> call, Throwable t) {
                    }
                });
    }
}
