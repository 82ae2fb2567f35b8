package normelix.tv2u.com.karaoke2u.models.notification_preferences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's notification settings: the master switch and the tone ("1" on, "0" off) and the
 * notification groups with their own switches.
 */
public class NotificationSettings {

    /**
     * Both switches are text, not booleans. A missing key leaves null rather than "0".
     */
    @SerializedName("Notification")
    @Expose
    private String Notification;
    @SerializedName("NotificationTone")
    @Expose
    private String NotificationTone;
    /**
     * This starts empty, so a missing key yields no groups.
     */
    @SerializedName("NotificationGroups")
    @Expose
    private List<NotificationGroup> NotificationGroups = new ArrayList<>();

    public String getNotification() {
        return Notification;
    }

    public String getNotificationTone() {
        return NotificationTone;
    }

    public List<NotificationGroup> getNotificationGroups() {
        return NotificationGroups;
    }
}
