package normelix.tv2u.com.karaoke2u.models.subscription_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the package detail response (packages/v2/detail). Data holds the package with
 * its packs.
 */
public class SubscriptionDetailModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * There is no Type field. This is null when the answer has no "Data" key.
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
