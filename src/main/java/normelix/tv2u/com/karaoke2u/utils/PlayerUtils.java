/*
 * Builds ExoPlayer media sources and the HTTP data source factories behind them, creates a
 * Widevine DRM session manager, and turns a track selector's video tracks into resolution labels
 * and quality overrides. A URL goes through prepareMediaSource, which takes the extension from the
 * URL path, to buildMediaSource. That method returns a downloaded copy when PlayerFragment is
 * playing an offline movie, and otherwise a DASH, SmoothStreaming, HLS or progressive source.
 * Every source reads PlayerFragment's static play type, url and DRM session manager, so those must
 * be set before a source is built.
 */
package normelix.tv2u.com.karaoke2u.utils;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.activities.MyApp;
import normelix.tv2u.com.karaoke2u.fragments.PlayerFragment;

public class PlayerUtils {

    /**
     * Built from the app name; every HTTP factory created here sends this user agent.
     */
    private final String userAgent;
    private DataSource.Factory mediaDataSourceFactory;
    private DataSource.Factory encryptedMediaDataSourceFactory;
    /**
     * Only stored and returned here; callers decide what the index means.
     */
    private int currentStreamTrack;
    /**
     * Static, so each new PlayerUtils replaces the meter that every instance and getBandwidthMeter
     * return.
     */
    private static DefaultBandwidthMeter BANDWIDTH_METER;

    public PlayerUtils( Application context) {
        this.userAgent = Util.getUserAgent(context, context.getResources().getString(R.string.app_name));
        BANDWIDTH_METER = new DefaultBandwidthMeter();
        this.mediaDataSourceFactory = buildDataSourceFactory(true);
    }

    /**
     * With true, transfers are reported to the shared bandwidth meter; with false, the factory has
     * no meter.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Returns a {@link HttpDataSource.Factory}.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    /**
     * Has no bandwidth meter, so requests made through it, such as DRM license fetches, do not
     * feed the bandwidth estimate.
     */
    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory(userAgent, null);
    }

    public DefaultBandwidthMeter getBandwidthMeter() {
        return BANDWIDTH_METER;
    }

    /**
     * Creates a Widevine session manager that posts license requests to the given URL.
     * FrameworkMediaDrm.newInstance throws UnsupportedDrmException when the device cannot provide
     * Widevine, and that exception reaches the caller.
     */
    public DefaultDrmSessionManager buildDrmSessionManagerV18(String default_license_url) throws UnsupportedDrmException {
        final UUID WIDEVINE_UUID = Util.getDrmUuid("widevine");
        HttpDataSource.Factory licenseDataSourceFactory = buildHttpDataSourceFactory();
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(default_license_url, licenseDataSourceFactory);
        return new DefaultDrmSessionManager(WIDEVINE_UUID, FrameworkMediaDrm.newInstance(WIDEVINE_UUID), drmCallback, null, false);
    }

    public MediaSource prepareMediaSource(String url) {
        Uri uri = Uri.parse(url);
        // Splits the path on dots and keeps the last piece as the type. For example,
        // "/live/index.m3u8" gives "m3u8"; a path with no dot gives the whole path.
        String fileSegments[] = uri.getPath().split("\\.");
        String type = fileSegments[fileSegments.length - 1];
        MediaSource mediaSource = buildMediaSource(uri, type);
        return mediaSource;
    }


    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // Offline playback is decided by PlayerFragment's static play type, not by the uri
        // argument.
        if (PlayerFragment.playType.equalsIgnoreCase("OfflineMovie")) {
            // The download is looked up by PlayerFragment.url rather than by uri. Without a stored
            // request, the method falls through and builds a network source.
            DownloadRequest downloadRequest = MyApp.getInstance().getDownloadTracker().getDownloadRequest(Uri.parse(PlayerFragment.url));
            if (downloadRequest != null) {
                return DownloadHelper.createMediaSource(downloadRequest,
                        MyApp.getInstance().buildDataSourceFactory(),
                        PlayerFragment.drmSessionManager);
            }
        }
        // Prefixing a dot makes the extension look like a file name to inferContentType. For
        // example, "mpd" becomes ".mpd" and gives TYPE_DASH. When no extension is given, the last
        // path segment is used instead.
        @C.ContentType int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension : uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(buildDataSourceFactory(true))
                        .setDrmSessionManager(PlayerFragment.drmSessionManager)
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(buildDataSourceFactory(true))
                        .setDrmSessionManager(PlayerFragment.drmSessionManager)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(buildDataSourceFactory(true))
                        .setDrmSessionManager(PlayerFragment.drmSessionManager)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(buildDataSourceFactory(true))
                        .setDrmSessionManager(PlayerFragment.drmSessionManager)
                        .createMediaSource(uri);
            // Reached for any content type outside the four handled above.
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    public MediaSource getMediaSource(Uri uri, String overrideExtension) {
        return buildMediaSource(uri, overrideExtension);
    }

    /**
     * Returns one label per format of the first renderer's track groups, in group order and then
     * track order. The list is empty when there is no selector or no mapped track info yet.
     */
    public List<String> getResolutionsList(DefaultTrackSelector trackSelector) {
        final List<String> trackList = new ArrayList<>();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) return trackList;
        // Renderer 0 is treated as the video renderer, the same index applyStreamTrack overrides.
        final int rendererType = 0;
        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererType);
        for (int i = 0; i < trackGroupArray.length; i++) {
            final TrackGroup trackGroup = trackGroupArray.get(i);
            for (int j = 0; j < trackGroup.length; j++) {
                // A format that is not video, or has no size, still adds an "unknown" entry, so
                // there is always one entry per format.
                trackList.add(getTrackName(trackGroup.getFormat(j)));
            }
        }
        return trackList;
    }

    /**
     * Video formats get a label such as "720p"; everything else, including video without both
     * dimensions, gets "unknown".
     */
    public String getTrackName(Format format) {
        String trackName = "";
        if (inferPrimaryTrackType(format) == C.TRACK_TYPE_VIDEO) {
            trackName = buildResolutionString(format);
        }
        return trackName.length() == 0 ? "unknown" : trackName;
    }

    /**
     * Applies a quality chosen in the stream dialog to the video renderer (0): a track button's
     * (group, track) tag selects that track, and auto, which has no tag, clears the choice.
     */
    public static void applyStreamTrack(DefaultTrackSelector trackSelector, TrackGroupArray trackGroups, Pair<Integer, Integer> track) {
        DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters();
        if (track == null) {
            parameters.clearSelectionOverrides(0);
        } else {
            parameters.setSelectionOverride(0, trackGroups, new DefaultTrackSelector.SelectionOverride(track.first, track.second));
        }
        trackSelector.setParameters(parameters);
    }

    /**
     * Tries the clearest evidence first: the sample MIME type, then the codec string (video before
     * audio), then video dimensions, then audio channel count or sample rate. It returns unknown
     * only when none of these is present.
     */
    private static int inferPrimaryTrackType(Format format) {
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        if (trackType != C.TRACK_TYPE_UNKNOWN) {
            return trackType;
        }
        if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
            return C.TRACK_TYPE_VIDEO;
        } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
            return C.TRACK_TYPE_AUDIO;
        } else if (format.width != Format.NO_VALUE || format.height != Format.NO_VALUE) {
            return C.TRACK_TYPE_VIDEO;
        } else if (format.channelCount != Format.NO_VALUE || format.sampleRate != Format.NO_VALUE) {
            return C.TRACK_TYPE_AUDIO;
        }
        return C.TRACK_TYPE_UNKNOWN;
    }

    private String buildResolutionString(Format format) {
        // For example, width 1280 and height 720 give "720p". If either dimension is NO_VALUE, the
        // result is empty, which getTrackName turns into "unknown".
        return format.width == Format.NO_VALUE || format.height == Format.NO_VALUE
                ? "" : format.height + "p";
    }

    public int getCurrentStreamTrack() {
        return currentStreamTrack;
    }

    public void setCurrentStreamTrack(int currentStreamTrack) {
        this.currentStreamTrack = currentStreamTrack;
    }
}
