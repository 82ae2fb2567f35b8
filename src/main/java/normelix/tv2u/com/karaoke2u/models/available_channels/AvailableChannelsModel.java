/*
 * Gson fills Status, Type and Data from the same-named keys, and all three stay null when their
 * key is missing. Status and Type are kept as raw strings. Check getData() for null before calling
 * getItems() on it.
 */
package normelix.tv2u.com.karaoke2u.models.available_channels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the available channels response (channels/available). It is also cached whole by
 * PlayerLandscapeActivity.
 */
public class AvailableChannelsModel {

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

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }
}
