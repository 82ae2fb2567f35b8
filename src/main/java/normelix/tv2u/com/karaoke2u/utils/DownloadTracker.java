package normelix.tv2u.com.karaoke2u.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import normelix.tv2u.com.karaoke2u.activities.MyApp;
import normelix.tv2u.com.karaoke2u.models.drm_path.DRMModel;
import normelix.tv2u.com.karaoke2u.models.movie_detail.ItemDetail;
import normelix.tv2u.com.karaoke2u.models.movie_detail.MovieDetailModel;
import normelix.tv2u.com.karaoke2u.models.offline.CustomOfflineObjectModel;
import normelix.tv2u.com.karaoke2u.models.offline.OfflineMovieDetailBody;
import normelix.tv2u.com.karaoke2u.models.offline.db.DataHandler;
import normelix.tv2u.com.karaoke2u.services.DownloadTrackerService;

/**
 * Tracks the movie downloads of the app's DownloadManager (ExoPlayer 2.14) and starts, pauses,
 * resumes and removes them through DownloadTrackerService.
 * <p>
 * A download's ID is its stream URL, and {@link #downloads} maps the stream URI to the latest state
 * of each download the index knows (queued, downloading, stopped, completed, failed, removing).
 * Starting a Widevine-protected movie first fetches an offline licence from the movie's
 * widevineDrmLicense URL; its key set ID goes into the download request. Each started download
 * also gets an entry in the stored offline list ("key_offline_object_key" through DataHandler)
 * with the movie's title, year, genres, rating, expiry, licence URL, key set ID and poster, which
 * the download screen shows next to the download.
 */
public class DownloadTracker {

    /**
     * Listens for changes in the tracked downloads.
     */
    public interface Listener {

        /**
         * Called on the main thread when a download changed state or was removed.
         */
        void onDownloadsChanged();
    }

    private static final String TAG = "DownloadTracker";

    private static final String KEY_OFFLINE_OBJECT = "key_offline_object_key";

    /**
     * Stop reason of a paused download; any reason other than Download.STOP_REASON_NONE stops it.
     */
    private static final int STOP_REASON_PAUSED = 1;

    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    private final CopyOnWriteArraySet<Listener> listeners;
    private final DownloadIndex downloadIndex;
    private StartDownloadHelper startDownloadHelper;

    /**
     * Every download of the index by its stream URI, updated as the DownloadManager reports
     * changes; a removed download leaves the map.
     */
    public final HashMap<Uri, Download> downloads;

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, DownloadManager downloadManager) {
        // The application context is kept, so the tracker, which outlives any screen, holds no
        // activity.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        downloadIndex = downloadManager.getDownloadIndex();
        downloadManager.addListener(new DownloadManagerListener());
        // The map is filled once from the stored index. Later changes arrive only through
        // DownloadManagerListener.
        loadDownloads();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * The request of the stream's download, to play it offline; null when the stream has no
     * download or its download failed.
     */
    public DownloadRequest getDownloadRequest(Uri uri) {
        Download download = downloads.get(uri);
        // A failed download keeps its map entry but gives no request, so playback goes online.
        return download != null && download.state != Download.STATE_FAILED ? download.request : null;
    }

    /**
     * Removes the movie's download when its stream (the DRM response's actual stream URL) is
     * already tracked, otherwise starts downloading it. Starting prepares the stream, fetches the
     * offline licence when the stream is protected, stores the offline entry and then queues the
     * whole default track selection; no track dialog is shown, so fragmentManager is not used.
     */
    public void toggleDownload(FragmentManager fragmentManager, MovieDetailModel movieDetail, DRMModel drmModel, RenderersFactory renderersFactory) {
        ItemDetail itemDetail = movieDetail.getData().getItemDetail();
        // The key must match download.request.uri. The DownloadHelper builds the request from this
        // same uri, and the request id is its string.
        Uri uri = Uri.parse(drmModel.getData().getActualStreamURL());
        Download download = downloads.get(uri);
        // Any tracked state counts, failed and stopped included. A failed download is removed by
        // one toggle and restarted by the next.
        if (download != null) {
            cancelDownload(download.request.id);
        } else {
            // Only one start runs at a time. Starting another movie releases the earlier helper
            // and cancels its fetch, so the earlier movie is never queued.
            if (startDownloadHelper != null) {
                startDownloadHelper.release();
            }
            String licenceUrl = itemDetail.getWidevineDrmLicense();
            MediaItem.Builder mediaItem = new MediaItem.Builder().setUri(uri);
            // A null or empty licence URL prepares the stream without DRM.
            if (!TextUtils.isEmpty(licenceUrl)) {
                mediaItem.setDrmUuid(C.WIDEVINE_UUID).setDrmLicenseUri(licenceUrl);
            }
            startDownloadHelper = new StartDownloadHelper(
                    DownloadHelper.forMediaItem(context, mediaItem.build(), renderersFactory, dataSourceFactory),
                    itemDetail, licenceUrl);
        }
    }

    /**
     * Stops the download, which then shows as stopped until it is resumed.
     */
    public void pauseDownload(String id) {
        // Goes through the service without foreground start, like the other calls here.
        DownloadService.sendSetStopReason(context, DownloadTrackerService.class, id, STOP_REASON_PAUSED, false);
    }

    public void resumeDownload(String id) {
        DownloadService.sendSetStopReason(context, DownloadTrackerService.class, id, Download.STOP_REASON_NONE, false);
    }

    /**
     * Removes the download, whether still running or completed, with its downloaded data.
     */
    public void cancelDownload(String id) {
        // The stored offline entry stays. saveOfflineMovie replaces it on the next download of the
        // same stream.
        DownloadService.sendRemoveDownload(context, DownloadTrackerService.class, id, false);
    }

    private void loadDownloads() {
        // try-with-resources closes the cursor. On an IOException the map keeps the downloads read
        // so far.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                downloads.put(download.request.uri, download);
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to query downloads", e);
        }
    }

    private void notifyListeners() {
        for (Listener listener : listeners) {
            // CopyOnWriteArraySet lets a listener remove itself during this loop.
            listener.onDownloadsChanged();
        }
    }

    /**
     * Adds the movie's entry to the stored offline list, replacing an entry of an earlier download
     * of the same stream.
     */
    private void saveOfflineMovie(ItemDetail itemDetail, String streamUrl, String licenceUrl, byte[] keySetId, String posterBase64) {
        // A missing or bodyless stored object starts an empty set.
        CustomOfflineObjectModel offlineObject = (CustomOfflineObjectModel) DataHandler.getObjectPreferences(KEY_OFFLINE_OBJECT, CustomOfflineObjectModel.class);
        if (offlineObject == null || offlineObject.getBody() == null) {
            offlineObject = new CustomOfflineObjectModel();
            offlineObject.setBody(new HashSet<>());
        }
        Iterator<OfflineMovieDetailBody> iterator = offlineObject.getBody().iterator();
        while (iterator.hasNext()) {
            // Every entry with this stream URL is removed, not just the first.
            if (streamUrl.equals(iterator.next().getOfflineStreamUrl())) {
                iterator.remove();
            }
        }

        OfflineMovieDetailBody offlineMovie = new OfflineMovieDetailBody();
        offlineMovie.setID(itemDetail.getItemID());
        offlineMovie.setTitle(itemDetail.getTitle());
        offlineMovie.setReleaseYear(itemDetail.getReleaseYear());
        offlineMovie.setGenre(itemDetail.getGenres());
        offlineMovie.setAvgRating(String.valueOf(itemDetail.getRating()));
        offlineMovie.setExpiryDate(itemDetail.getExpiryTime());
        offlineMovie.setOfflineStreamUrl(streamUrl);
        offlineMovie.setOfflineLicenceUrl(licenceUrl);
        if (keySetId != null) {
            // NO_WRAP keeps the key set ID on one line; for example, 3 bytes become 4 characters.
            // A clear stream leaves the field unset.
            offlineMovie.setOfflineSetKeyIds(Base64.encodeToString(keySetId, Base64.NO_WRAP));
        }
        offlineMovie.setOfflineImageUrl(posterBase64);
        offlineObject.getBody().add(offlineMovie);
        DataHandler.updatePreferences(KEY_OFFLINE_OBJECT, offlineObject);
    }

    /**
     * The first format of the prepared stream that carries DRM data, or null for a clear stream.
     */
    private static Format getFirstFormatWithDrmInitData(DownloadHelper helper) {
        // Scans periods, renderers, groups and formats in that order. Only the first protected
        // format's licence is fetched.
        for (int periodIndex = 0; periodIndex < helper.getPeriodCount(); periodIndex++) {
            MappedTrackInfo mappedTrackInfo = helper.getMappedTrackInfo(periodIndex);
            for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                for (int trackGroupIndex = 0; trackGroupIndex < trackGroups.length; trackGroupIndex++) {
                    TrackGroup trackGroup = trackGroups.get(trackGroupIndex);
                    for (int formatIndex = 0; formatIndex < trackGroup.length; formatIndex++) {
                        Format format = trackGroup.getFormat(formatIndex);
                        if (format.drmInitData != null) {
                            return format;
                        }
                    }
                }
            }
        }
        return null;
    }

    private class DownloadManagerListener implements DownloadManager.Listener {

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            // Each report replaces the earlier state of that stream.
            downloads.put(download.request.uri, download);
            notifyListeners();
        }

        /**
         * Also tells the download screen, through MyApp.downloadedCancel, that a removal finished.
         */
        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            downloads.remove(download.request.uri);
            notifyListeners();
            // postValue can be called from any thread.
            MyApp.getInstance().downloadedCancel.postValue(true);
        }
    }

    /**
     * Prepares one movie's stream and, once the offline licence and the poster are fetched, queues
     * its download.
     */
    private final class StartDownloadHelper implements DownloadHelper.Callback {

        private final DownloadHelper downloadHelper;
        private final ItemDetail itemDetail;
        private final String licenceUrl;
        private OfflineDataFetchTask offlineDataFetchTask;

        StartDownloadHelper(DownloadHelper downloadHelper, ItemDetail itemDetail, String licenceUrl) {
            this.downloadHelper = downloadHelper;
            this.itemDetail = itemDetail;
            this.licenceUrl = licenceUrl;
            // onPrepared or onPrepareError arrives later, on this thread's looper.
            downloadHelper.prepare(this);
        }

        void release() {
            downloadHelper.release();
            if (offlineDataFetchTask != null) {
                // cancel(false) does not interrupt a running fetch, but onPostExecute is then not
                // called, so nothing is stored or queued.
                offlineDataFetchTask.cancel(false);
            }
        }

        @Override
        public void onPrepared(DownloadHelper helper) {
            // A null format means a clear stream, and the task then fetches no licence.
            offlineDataFetchTask = new OfflineDataFetchTask(this, getFirstFormatWithDrmInitData(helper), licenceUrl, itemDetail.getImageURL());
            offlineDataFetchTask.execute();
        }

        @Override
        public void onPrepareError(DownloadHelper helper, IOException e) {
            Toast.makeText(context, "Failed to start download", Toast.LENGTH_LONG).show();
            Log.e(TAG, "Failed to start download", e);
            release();
        }

        void onOfflineDataFetched(byte[] keySetId, String posterBase64) {
            // The request id is the stream URL. The data holds the title as UTF-8 bytes.
            DownloadRequest downloadRequest = downloadHelper.getDownloadRequest(Util.getUtf8Bytes(itemDetail.getTitle()));
            if (keySetId != null) {
                // copyWithKeySetId returns a new request, so the result is reassigned.
                downloadRequest = downloadRequest.copyWithKeySetId(keySetId);
            }
            // The entry is stored before the download is queued, so the download screen finds it
            // for the first state change.
            saveOfflineMovie(itemDetail, downloadRequest.id, licenceUrl, keySetId, posterBase64);
            DownloadService.sendAddDownload(context, DownloadTrackerService.class, downloadRequest, false);
            // Released only after the request is built from it.
            downloadHelper.release();
        }

        void onOfflineLicenseFetchedError(DrmSession.DrmSessionException e) {
            Toast.makeText(context, "Failed to obtain offline license", Toast.LENGTH_LONG).show();
            Log.e(TAG, "Failed to fetch offline DRM license", e);
            // On a licence error nothing is stored and nothing is queued.
            downloadHelper.release();
        }
    }

    /**
     * Off the main thread: downloads the Widevine offline licence for the protected format (none
     * for a clear stream) and the poster image, kept as Base64 of the image file. A poster that
     * cannot be loaded is left out.
     */
    private final class OfflineDataFetchTask extends AsyncTask<Void, Void, Void> {

        private final StartDownloadHelper startDownloadHelper;
        private final Format drmFormat;
        private final String licenceUrl;
        private final String posterUrl;

        private byte[] keySetId;
        private String posterBase64;
        private DrmSession.DrmSessionException drmSessionException;

        OfflineDataFetchTask(StartDownloadHelper startDownloadHelper, Format drmFormat, String licenceUrl, String posterUrl) {
            this.startDownloadHelper = startDownloadHelper;
            this.drmFormat = drmFormat;
            this.licenceUrl = licenceUrl;
            this.posterUrl = posterUrl;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (drmFormat != null) {
                OfflineLicenseHelper offlineLicenseHelper = OfflineLicenseHelper.newWidevineInstance(licenceUrl,
                        MyApp.getInstance().buildHttpDataSourceFactory(), new DrmSessionEventListener.EventDispatcher());
                try {
                    keySetId = offlineLicenseHelper.downloadLicense(drmFormat);
                } catch (DrmSession.DrmSessionException e) {
                    drmSessionException = e;
                    // A licence error skips the poster too.
                    return null;
                } finally {
                    // The licence helper is released whether the licence came or not.
                    offlineLicenseHelper.release();
                }
            }

            if (!TextUtils.isEmpty(posterUrl)) {
                // Request.Builder.url throws IllegalArgumentException on a malformed URL. The
                // response is closed by try-with-resources.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(posterUrl).build()).execute()) {
                    // A non-success response leaves the poster out, and the download still goes
                    // ahead.
                    if (response.isSuccessful()) {
                        // DEFAULT breaks lines every 76 characters; for example, 3000 bytes become
                        // 4000 characters plus line breaks.
                        posterBase64 = Base64.encodeToString(response.body().bytes(), Base64.DEFAULT);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    Log.w(TAG, "Failed to load the poster", e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, where StartDownloadHelper's calls belong.
            if (drmSessionException != null) {
                startDownloadHelper.onOfflineLicenseFetchedError(drmSessionException);
            } else {
                startDownloadHelper.onOfflineDataFetched(keySetId, posterBase64);
            }
        }
    }
}
