package normelix.tv2u.com.karaoke2u.models.user_settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the user settings response (users/settings). Only Status is read.
 */
public class UserSettingsModel {

    /**
     * Null when the answer has no Status key.
     */
    @SerializedName("Status")
    @Expose
    private String Status;

    public String getStatus() {
        return Status;
    }
}
