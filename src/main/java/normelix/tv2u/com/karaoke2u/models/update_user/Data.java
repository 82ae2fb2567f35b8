package normelix.tv2u.com.karaoke2u.models.update_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the profile update.
 */
public class Data {

    /**
     * Null when the response has no UserProfile object.
     */
    @SerializedName("UserProfile")
    @Expose
    private UserProfile UserProfile;

    public UserProfile getUserProfile() {
        return UserProfile;
    }
}
