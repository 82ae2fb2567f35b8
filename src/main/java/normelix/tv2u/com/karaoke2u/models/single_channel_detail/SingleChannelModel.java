/*
 * Gson fills the three fields by reflection from the keys named in @SerializedName. Nothing here
 * checks them, so a key missing from the answer leaves its getter returning null.
 */
package normelix.tv2u.com.karaoke2u.models.single_channel_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the channel detail response (channels/detail). Data holds the channel.
 */
public class SingleChannelModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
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
