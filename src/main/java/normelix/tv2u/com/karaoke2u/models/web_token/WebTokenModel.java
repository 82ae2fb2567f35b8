package normelix.tv2u.com.karaoke2u.models.web_token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the web token response (tokens/getwebtoken). Data carries the token appended to
 * the web page URLs.
 */
public class WebTokenModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * Stays null when the answer has no Data object, and getData() then returns null.
     */
    @SerializedName("Data")
    @Expose
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public Data getData() {
        return Data;
    }
}
