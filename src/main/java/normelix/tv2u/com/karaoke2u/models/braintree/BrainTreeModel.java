/*
 * Holds the parsed Braintree token reply. Gson fills the four exposed fields from their JSON keys,
 * and callers reach the token through getData() and then Data.getToken().
 */
package normelix.tv2u.com.karaoke2u.models.braintree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the Braintree client token response (orders/braintree_token_generate).
 */
public class BrainTreeModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Gson leaves this null when the reply has no "Data" key, so getData().getToken() would throw
     * then; check getData() first.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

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

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }
}
