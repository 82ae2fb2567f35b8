package normelix.tv2u.com.karaoke2u.models.my_recordings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the recordings response (recordings). Data holds the sections: scheduled
 * programmes first, recorded ones second.
 */
public class MyRecordingModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * Null when absent. Nothing here checks that both sections arrive, so index 1 may not exist.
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
