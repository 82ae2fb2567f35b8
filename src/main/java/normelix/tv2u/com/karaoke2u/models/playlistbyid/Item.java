package normelix.tv2u.com.karaoke2u.models.playlistbyid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one HappenTV video: its YouTube video ID, title and thumbnail URL. The YouTube
 * items of search_youtube_channel and search_youtube_playlist reuse this class.
 */
public class Item {

    /**
     * This is a YouTube video ID, not a URL. Thumbnails is a single String, not a list, despite
     * the plural.
     */
    @SerializedName("VideoID")
    @Expose
    private String VideoID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Thumbnails")
    @Expose
    private String Thumbnails;

    public String getVideoID() {
        return VideoID;
    }

    public String getTitle() {
        return Title;
    }

    public String getThumbnails() {
        return Thumbnails;
    }
}
