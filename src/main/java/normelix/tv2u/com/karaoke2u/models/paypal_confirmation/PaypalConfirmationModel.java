package normelix.tv2u.com.karaoke2u.models.paypal_confirmation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the PayPal confirmation response (gateway/paypal/success_status). Data says
 * whether the payment went through and what was paid.
 */
public class PaypalConfirmationModel {

    /**
     * This Status is text, unlike the boolean Status in Data. The two are separate values.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Null when the key is absent.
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
