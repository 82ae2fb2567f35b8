package normelix.tv2u.com.karaoke2u.models.paypal_confirmation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the PayPal confirmation. Status is a boolean here: true only
 * when the payment was completed.
 */
public class Data {

    /**
     * This is a primitive, so a missing key gives false and reads as not completed. The text "1"
     * also gives false.
     */
    @SerializedName("Status")
    @Expose
    private boolean Status;
    @SerializedName("Amount")
    @Expose
    private String Amount;
    @SerializedName("Currency")
    @Expose
    private String Currency;

    public boolean getStatus() {
        return Status;
    }

    public String getAmount() {
        return Amount;
    }

    public String getCurrency() {
        return Currency;
    }
}
