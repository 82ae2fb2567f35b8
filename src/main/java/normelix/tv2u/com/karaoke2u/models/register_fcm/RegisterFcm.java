package normelix.tv2u.com.karaoke2u.models.register_fcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the FCM token response (users/fcm_token_set). Only Status is read.
 */
public class RegisterFcm {

    /**
     * Gson ignores every other key of the answer.
     */
    @SerializedName("Status")
    @Expose
    private String Status;

    public String getStatus() {
        return Status;
    }
}
