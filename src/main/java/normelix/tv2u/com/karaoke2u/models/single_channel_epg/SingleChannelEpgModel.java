package normelix.tv2u.com.karaoke2u.models.single_channel_epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the channel EPG response (channels/epg). Data holds the one channel with its
 * programmes.
 */
public class SingleChannelEpgModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * There is no Type field. This is null when the answer has no "Data" key.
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
