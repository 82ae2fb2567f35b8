package normelix.tv2u.com.karaoke2u.models.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of a playback session.
 */
public class Data {

    /**
     * Keep this value, because the matching end call sends it back.
     */
    @SerializedName("SessionID")
    @Expose
    private String SessionID;

    public String getSessionID() {
        return SessionID;
    }
}
