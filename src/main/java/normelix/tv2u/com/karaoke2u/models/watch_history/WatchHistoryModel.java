package normelix.tv2u.com.karaoke2u.models.watch_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the watch history and favourites response (watched, favourites and their delete
 * calls). Data holds one section per content type. The model is also cached as JSON.
 */
public class WatchHistoryModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * This resolves to the watch_history package's own Data class, not to another package's Data
     * model.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public String getType() {
        return Type;
    }

    public Data getData() {
        return Data;
    }
}
