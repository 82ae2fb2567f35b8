package normelix.tv2u.com.karaoke2u.models.single_channel_catch_up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the catch-up response (channels/catchup). Data holds the channel with its past
 * programmes.
 */
public class ChannelCatchUpModel {

    /**
     * Unlike most envelopes here, there is no Type field, so a Type key is ignored.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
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
