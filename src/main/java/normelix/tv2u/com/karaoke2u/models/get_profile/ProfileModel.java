/*
 * Holds the profile reply: a text Status, and Data with the user profile, the country and the
 * subscription flag. Gson fills each field by its JSON key.
 */
package normelix.tv2u.com.karaoke2u.models.get_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the user profile response (users/getProfile).
 */
public class ProfileModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * This has no initial value, so a reply without "Data" leaves it null and the profile cannot
     * be read.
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

    public Data getData() {
        return Data;
    }

    public void setData(Data data) {
        Data = data;
    }
}
