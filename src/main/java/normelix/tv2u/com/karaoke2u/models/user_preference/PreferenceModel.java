package normelix.tv2u.com.karaoke2u.models.user_preference;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the preferred genres response (genres/ and genres/update). Data holds the genres
 * with the user's choice.
 */
public class PreferenceModel {

    /**
     * One envelope parses both the genre list and the update answer. Each field stays null when
     * its key is absent.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public String getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }

    public Data getData() {
        return Data;
    }
}
