package normelix.tv2u.com.karaoke2u.models.otp_send;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the send-OTP response (otp/send). Only Status and the Message to show are read.
 */
public class OTPSendModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * This is the text to show the user. It is null when the key is missing.
     */
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }
}
