package normelix.tv2u.com.karaoke2u.models.otp_verify;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the verify-OTP response (otp/verify). Only Status and the Message to show are
 * read.
 */
public class OTPVerifyModel {

    /**
     * Status is plain text and no Data is read, so the result rests on it and on Message alone.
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

    public String getMessage() {
        return Message;
    }
}
