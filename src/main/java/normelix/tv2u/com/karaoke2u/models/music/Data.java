package normelix.tv2u.com.karaoke2u.models.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the "Data" object of the user playlists: the playlists, their number and the most
 * the user may create.
 */
public class Data {

    @SerializedName("ItemsCount")
    @Expose
    private int ItemsCount;
    /**
     * A missing key gives 0, the same as a real limit of zero. For example, ItemsCount 5 with
     * PlaylistsLimit 5 leaves no room for another playlist.
     */
    @SerializedName("PlaylistsLimit")
    @Expose
    private int PlaylistsLimit;
    @SerializedName("Playlists")
    @Expose
    private List<Playlist> Playlists = new ArrayList<>();

    public int getItemsCount() {
        return ItemsCount;
    }

    public int getPlaylistsLimit() {
        return PlaylistsLimit;
    }

    public List<Playlist> getPlaylists() {
        return Playlists;
    }
}
