package normelix.tv2u.com.karaoke2u.models.sign_up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the sign-up response (users/register). Type tells whether the e-mail must be
 * verified first; Data carries the new session.
 */
public class LocalSIgnUp {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * This is the Data class of sign_up. It is null when the answer has no "Data" key, so check
     * Type and Data before reading the session.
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

    public String getMessage() {
        return Message;
    }

    public Data getData() {
        return Data;
    }
}
