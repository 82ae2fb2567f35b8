package normelix.tv2u.com.karaoke2u.models.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the playback session response (sessions/start, sessions/end, recordings/start,
 * recordings/end). Data carries the session ID that the end call sends back.
 */
public class PlayerResponseModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * One model serves both the start and the end calls. Data is null when the key is absent.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public Data getData() {
        return Data;
    }
}
