package normelix.tv2u.com.karaoke2u.models.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the user playlists response (music/get_user_playlists). Data holds the user's
 * playlists and how many of them are allowed.
 */
public class UserPlayList {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * Null when the key is missing. A missing Playlists key leaves the inner list empty, so Data
     * itself is what needs the check.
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
