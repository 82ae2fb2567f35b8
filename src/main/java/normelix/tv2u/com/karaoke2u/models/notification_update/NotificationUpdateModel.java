package normelix.tv2u.com.karaoke2u.models.notification_update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the notification settings update response (notifications/updateSettings). Only
 * Status and Type are read.
 */
public class NotificationUpdateModel {

    /**
     * No settings come back in this model, only the outcome of the update.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;

    public String getStatus() {
        return Status;
    }

    public String getType() {
        return Type;
    }
}
