package normelix.tv2u.com.karaoke2u.models.channel_alert;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope shared by the programme alert (channels/alert) and recording (recordings/add)
 * responses; both toggle on the server and return the new state in Data.
 */
public class ChannelAlertRecordingModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Null when the response lacks Data; the field shares its type's name, so a bare Data here is
     * the field.
     */
    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }
}
