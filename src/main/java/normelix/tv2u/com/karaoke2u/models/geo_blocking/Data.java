package normelix.tv2u.com.karaoke2u.models.geo_blocking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of GeoBlockModel: GeoBlock is "1" when the app is blocked in the user's country.
 */
public class Data {

    /**
     * A String, so a JSON number 1 is read as "1", but 1.0 would read as "1.0".
     */
    @SerializedName("GeoBlock")
    @Expose
    private String GeoBlock;

    public String getGeoBlock() {
        return GeoBlock;
    }

    public void setGeoBlock(String geoBlock) {
        GeoBlock = geoBlock;
    }
}
