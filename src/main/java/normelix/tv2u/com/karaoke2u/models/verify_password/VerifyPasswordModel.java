package normelix.tv2u.com.karaoke2u.models.verify_password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the password check response (users/password_verification). Type
 * "invalid_password" means a wrong password; on success Data carries the parental control settings.
 */
public class VerifyPasswordModel {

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
     * Stays null when the answer has no Data object, because Gson leaves absent keys unset.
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
