/*
 * Holds the country availability reply: a text Status that has a getter but no setter, and the
 * Data object that carries the GeoBlock flag.
 */
package normelix.tv2u.com.karaoke2u.models.geo_blocking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the country availability check (users/is_country_available).
 */
public class GeoBlockModel {

    @SerializedName("Status")
    @Expose
    private String Status;

    /**
     * This is null when the reply has no "Data" key, so check it before reading GeoBlock.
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

    public void setData(Data data) {
        Data = data;
    }
}
