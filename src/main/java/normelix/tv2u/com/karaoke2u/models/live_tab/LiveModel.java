package normelix.tv2u.com.karaoke2u.models.live_tab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the channel list response (channels). Data holds one page of channels, the total
 * count and the filter drawer blocks. The whole model is also cached as JSON.
 */
public class LiveModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * Null when the key is absent. Since the whole model is cached, a cached copy can hold that
     * null too.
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
