package normelix.tv2u.com.karaoke2u.models.change_password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the change password response (users/changePassword); Message is shown to the
 * user.
 */
public class ChangePassword {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * Null when the response has no Message key, so guard before showing it to the user.
     */
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
