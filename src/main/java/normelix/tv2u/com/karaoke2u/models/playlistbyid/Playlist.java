package normelix.tv2u.com.karaoke2u.models.playlistbyid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one HappenTV playlist: its ID, the channel it belongs to, its title and its first
 * videos.
 */
public class Playlist {

    @SerializedName("PlaylistID")
    @Expose
    private String PlaylistID;
    @SerializedName("ChannelID")
    @Expose
    private String ChannelID;
    @SerializedName("Title")
    @Expose
    private String Title;
    /**
     * These are only the first videos of the playlist, not all of them. The full list comes page
     * by page in playlistdetail. It starts empty when the key is missing.
     */
    @SerializedName("Items")
    @Expose
    private List<Item> Items = new ArrayList<>();

    public String getPlaylistID() {
        return PlaylistID;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public String getTitle() {
        return Title;
    }

    public List<Item> getItems() {
        return Items;
    }
}
