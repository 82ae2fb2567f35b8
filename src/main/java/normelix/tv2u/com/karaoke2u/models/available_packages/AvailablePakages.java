/*
 * Gson fills Status and Data from their JSON keys. Data stays null when the response has no Data
 * object, so check it before reading any packages from it.
 */
package normelix.tv2u.com.karaoke2u.models.available_packages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the packages response (packages/v2/index, also declared for
 * subscriptions/packages).
 */
public class AvailablePakages {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public Data getData() {
        return Data;
    }

    /**
     * Stores the given payload as is, so null is kept too.
     */
    public void setData(Data data) {
        Data = data;
    }
}
