package normelix.tv2u.com.karaoke2u.activities;

/**
 * Stream content types and the MIME type each one is given as a media's content type.
 */
public enum ContentTypes {
    /**
     * Each constant is a stream format, and its argument is the MIME type given for it.
     */
    DASH("application/dash+xml"),
    HLS("application/vnd.apple.mpegurl"),
    M4F("video/mp4"),
    DCF("application/vnd.oma.drm.dcf");

    private final String mediaSourceParamsContentType;

    ContentTypes(String mediaSourceParamsContentType) {
        this.mediaSourceParamsContentType = mediaSourceParamsContentType;
    }

    public String getMediaSourceParamsContentType() {
        return mediaSourceParamsContentType;
    }
}
