package normelix.tv2u.com.karaoke2u.models.series_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the series detail response (series/detail). Data holds the series, its seasons
 * and suggestions. The model is also stored as JSON for offline use.
 */
public class SeriesDetailModel {

    /**
     * There is no Status field, so a Status key is ignored. The model is stored as JSON, so
     * changing a key breaks stored copies.
     */
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getType() {
        return Type;
    }

    public Data getData() {
        return Data;
    }
}
