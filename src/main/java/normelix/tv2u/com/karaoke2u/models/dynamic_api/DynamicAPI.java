package normelix.tv2u.com.karaoke2u.models.dynamic_api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response type of the dynamic API lookup (GET parse.php). No caller in the app reads it; its
 * payload is not known, so only the status envelope every response has is mapped.
 */
public class DynamicAPI {

    /**
     * A JSON number or boolean here is read as its text. An object or array in any of these keys
     * makes parsing fail.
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
