package normelix.tv2u.com.karaoke2u.models.playlistbyid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the "Data" object of the HappenTV playlists: one page of playlists and the total
 * number of playlists (for paging).
 */
public class Data {

    /**
     * This is the total over all pages; for example, 30 with 10 loaded leaves 20 to fetch. A
     * missing key reads as 0.
     */
    @SerializedName("PlaylistCount")
    @Expose
    private int PlaylistCount;
    @SerializedName("Playlists")
    @Expose
    private List<Playlist> Playlists = new ArrayList<>();

    public int getPlaylistCount() {
        return PlaylistCount;
    }

    public List<Playlist> getPlaylists() {
        return Playlists;
    }
}
