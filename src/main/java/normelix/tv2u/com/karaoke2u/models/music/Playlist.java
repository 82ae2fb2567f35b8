package normelix.tv2u.com.karaoke2u.models.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one of the user's own playlists: its ID, title, cover image and number of songs.
 */
public class Playlist {

    @SerializedName("PlaylistID")
    @Expose
    private String PlaylistID;
    @SerializedName("PlaylistTitle")
    @Expose
    private String PlaylistTitle;
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;
    /**
     * This counts the songs in this playlist, not the playlists in music.Data. Text like "12"
     * reads as 12, but 12.5 fails the parse.
     */
    @SerializedName("ItemsCount")
    @Expose
    private int ItemsCount;

    public String getPlaylistID() {
        return PlaylistID;
    }

    public String getPlaylistTitle() {
        return PlaylistTitle;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public int getItemsCount() {
        return ItemsCount;
    }
}
