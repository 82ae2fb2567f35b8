/*
 * Top-level reply of a social sign-up call as Gson parses it: status, type and message strings
 * plus the Data block from this package. Unlike its Data, this class is not Serializable, so only
 * the Data object can go through Java serialization.
 */
package normelix.tv2u.com.karaoke2u.models.signup_social;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignupSocial
{

    @Expose
    @SerializedName("Status")
    private String Status;
    @Expose
    @SerializedName("Type")
    private String Type;
    @Expose
    @SerializedName("Message")
    private String Message;
    /**
     * Field and type share the name Data, and inside this class the bare name in getData refers to
     * the field.
     */
    @Expose
    @SerializedName("Data")
    private Data Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    public String getType() {
        return Type;
    }

    public void setType(String value) {
        this.Type = value;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        this.Message = value;
    }

    public Data getData() {
        return Data;
    }

    public void setData(Data value) {
        this.Data = value;
    }

}
