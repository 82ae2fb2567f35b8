package normelix.tv2u.com.karaoke2u.models.resned_email;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the resend-verification-e-mail response (users/resendEmailVerification). Only
 * Status and the Message to show are read.
 */
public class ResendEmail {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * Null when the answer has no "Message" key. Guard against that before showing it.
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
