package normelix.tv2u.com.karaoke2u.models.auto_renewal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the cancel-subscription response (subscriptions/cancel_subscription).
 * AutoRenewal is a top-level key: "0" once auto renewal is off.
 */
public class AutoRenewalModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * Gson's String reader turns a JSON number 0 into "0" and true into "true", so compare with
     * equals, never as a number.
     */
    @SerializedName("AutoRenewal")
    @Expose
    private String AutoRenewal;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAutoRenewal() {
        return AutoRenewal;
    }

    public void setAutoRenewal(String autoRenewal) {
        AutoRenewal = autoRenewal;
    }
}
