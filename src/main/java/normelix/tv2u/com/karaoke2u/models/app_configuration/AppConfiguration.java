package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level Gson envelope of the app configuration (configurations/fetch). The whole object is also
 * written with Gson to preferences and cached, and every screen reads it back for translations and
 * flags.
 */
public class AppConfiguration {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * The present app_configuration.Data; null when the response has no payload.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * The field Data shares its type's name; inside this class a bare Data in an expression means
     * the field, not the type.
     */
    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }
}
