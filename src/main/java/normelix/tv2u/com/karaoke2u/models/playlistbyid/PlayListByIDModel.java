package normelix.tv2u.com.karaoke2u.models.playlistbyid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the HappenTV playlists response (happentv/playlistByChannelID). Data holds one
 * page of a channel's playlists and their total number.
 */
public class PlayListByIDModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * Null when the key is absent. A missing Playlists key leaves that list empty, so it needs no
     * check.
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
