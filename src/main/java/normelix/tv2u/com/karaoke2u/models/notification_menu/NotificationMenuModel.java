package normelix.tv2u.com.karaoke2u.models.notification_menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the notification list response (notifications). Data holds the user's
 * notifications.
 */
public class NotificationMenuModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * Null when the key is absent. A missing UserNotifications key leaves the inner list empty, so
     * only this needs a null check.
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
