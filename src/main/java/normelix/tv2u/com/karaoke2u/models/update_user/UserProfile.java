package normelix.tv2u.com.karaoke2u.models.update_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's profile as the update answer returns it. It is the profile object of get_profile,
 * reused, with the name, gender and e-mail the update screens read.
 */
public class UserProfile extends normelix.tv2u.com.karaoke2u.models.get_profile.UserProfile {

    /**
     * These keys are read on top of the inherited get_profile fields. A key missing from the
     * answer leaves its getter returning null.
     */
    @SerializedName("FullName")
    @Expose
    private String FullName;
    @SerializedName("Gender")
    @Expose
    private String Gender;
    @SerializedName("Email")
    @Expose
    private String Email;

    public String getFullName() {
        return FullName;
    }

    public String getGender() {
        return Gender;
    }

    public String getEmail() {
        return Email;
    }
}
