package normelix.tv2u.com.karaoke2u.models.imsi_verfication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the operator look-up response (telcos/getMDNFromIMSI). Status is text; on
 * success Data carries the phone number (MDN) the operator has for the SIM.
 */
public class IMSIVerificationModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * Data stays null when the key is absent, so read Status before calling getMDN on it.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public Data getData() {
        return Data;
    }
}
