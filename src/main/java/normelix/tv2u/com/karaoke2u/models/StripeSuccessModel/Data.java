package normelix.tv2u.com.karaoke2u.models.StripeSuccessModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of StripesuccessModel: the final order and transaction ids shown on the success dialog.
 */
public class Data {

    /**
     * Both ids are kept as the server's text and shown as they are, with no parsing.
     */
    @SerializedName("OrderID")
    @Expose
    private String OrderID;
    @SerializedName("TransactionID")
    @Expose
    private String TransactionID;

    /**
     * This is null when the response has no "OrderID" key.
     */
    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }
}
