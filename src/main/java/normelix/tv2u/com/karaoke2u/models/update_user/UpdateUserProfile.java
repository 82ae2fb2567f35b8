/*
 * Gson fills Status, Type, Message and Data by reflection from the matching JSON keys, and an
 * absent key leaves its getter returning null. The saved profile sits one level down, inside Data.
 */
package normelix.tv2u.com.karaoke2u.models.update_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the profile update response (users/updateProfile). Data carries the profile as
 * saved.
 */
public class UpdateUserProfile {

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
     * This is the update_user Data of this package, whose only field is the UserProfile.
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
