package normelix.tv2u.com.karaoke2u.models.StripeSuccessModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the Stripe payment status response (orders/credit_card_payment_status);
 * OrderSummaryActivity reads the final order and transaction ids from Data.
 */
public class StripesuccessModel {

    /**
     * Null when the response has no "Data" key, so check it before reading the ids.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }
}
