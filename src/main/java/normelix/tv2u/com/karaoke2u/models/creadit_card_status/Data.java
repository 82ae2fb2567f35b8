package normelix.tv2u.com.karaoke2u.models.creadit_card_status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of CreditCardStatus. Status is matched case-sensitively: exactly "failed" or "APPROVED"
 * ends the polling.
 */
public class Data {

    /**
     * Any other value, null or "approved" in lower case included, does not end the polling.
     */
    @SerializedName("Status")
    @Expose
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
