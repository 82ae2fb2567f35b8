/*
 * Holds the parsed reply of the feedback send call as three text fields. Gson fills each field by
 * its JSON key, and a field stays null when its key is missing from the reply.
 */
package normelix.tv2u.com.karaoke2u.models.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the feedback response (feedback/send).
 */
public class FeedbackModel {

    /**
     * The JSON keys are capitalised, so each field carries its exact key in SerializedName.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
