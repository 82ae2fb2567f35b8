/*
 * Holds the notification settings reply: a text Status and Type, and Data with the settings. It
 * has getters only, so Gson is the only thing that fills the fields.
 */
package normelix.tv2u.com.karaoke2u.models.notification_preferences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the notification settings response (notifications/getSettings). Data holds the
 * settings.
 */
public class NotificationPreferenceModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * This is null when the reply has no "Data" key, so check it before calling
     * getNotificationSettings.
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
