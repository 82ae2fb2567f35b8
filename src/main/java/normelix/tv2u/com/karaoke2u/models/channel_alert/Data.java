package normelix.tv2u.com.karaoke2u.models.channel_alert;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of ChannelAlertRecordingModel: Alert is the new alert state after channels/alert, IsAdded
 * the new recording state after recordings/add. Primitive booleans, so an absent key reads as
 * false.
 */
public class Data {

    /**
     * Gson's boolean reader accepts true, false or a quoted "true"/"false"; any other quoted text
     * reads as false, and a JSON number makes the parse fail.
     */
    @SerializedName("Alert")
    @Expose
    private boolean Alert;
    @SerializedName("IsAdded")
    @Expose
    private boolean IsAdded;

    public boolean isAlert() {
        return Alert;
    }

    public void setAlert(boolean alert) {
        Alert = alert;
    }

    public boolean isIsAdded() {
        return IsAdded;
    }

    public void setIsAdded(boolean isAdded) {
        IsAdded = isAdded;
    }
}
