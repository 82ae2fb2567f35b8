package normelix.tv2u.com.karaoke2u.models.playlistdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the HappenTV playlist response (happentv/playlistByPlaylistlID). Data holds one
 * page of the playlist's videos and their total number.
 */
public class PlayListDetail {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * Null when the key is absent. This is this package's Data, not NextSong's
     * playlistdetails.Data.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public String getType() {
        return Type;
    }

    public Data getData() {
        return Data;
    }
}
