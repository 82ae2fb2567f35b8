package normelix.tv2u.com.karaoke2u.models.forgot_password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope shared by the forgot password (users/forgotPassword) and QR login notification
 * (users/send_notification_qr) responses; Message is shown to the user.
 */
public class ForgotPassword {

    /**
     * Two calls share this class, so a key added here for one of them stays null when the other is
     * parsed.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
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
