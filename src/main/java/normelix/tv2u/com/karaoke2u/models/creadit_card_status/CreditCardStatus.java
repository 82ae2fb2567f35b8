/*
 * Holds one polling reply. Gson fills Message and the nested Data, and the Status string inside
 * Data decides whether polling goes on.
 */
package normelix.tv2u.com.karaoke2u.models.creadit_card_status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the card payment status response (orders/credit_card_payment_status) polled by
 * TwoCheckOutPaymentWebActivity.
 */
public class CreditCardStatus {

    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Null when the reply has no "Data" key; getData().getStatus() then throws, so check getData()
     * first.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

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
