package normelix.tv2u.com.karaoke2u.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the trial purchase response (orders/trial_purchase). Status is compared as text
 * ("FAILURE"); Message is shown to the user on failure.
 */
public class TrialPurchase {

    /**
     * This is null when the key is absent, and comparing on the literal, as in
     * "FAILURE".equals(...), then avoids a throw.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * This is shown to the user as sent, with no translation here.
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
