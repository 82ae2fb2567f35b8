package normelix.tv2u.com.karaoke2u.models.notification_preferences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the notification settings.
 */
public class Data {

    /**
     * This has no initial value, so a missing key leaves null, unlike the list fields.
     */
    @SerializedName("NotificationSettings")
    @Expose
    private NotificationSettings NotificationSettings;

    public NotificationSettings getNotificationSettings() {
        return NotificationSettings;
    }
}
