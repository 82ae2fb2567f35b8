package normelix.tv2u.com.karaoke2u.models.tvod_purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the rental checkout response (orders/tvod_purchase). Data carries what the
 * chosen payment gateway needs next.
 */
public class CheckoutTvodModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * This is the Data class of tvod_purchase. It is null when the answer has no "Data" key, so
     * check it before going on to a gateway.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public Data getData() {
        return Data;
    }
}
