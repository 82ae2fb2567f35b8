package normelix.tv2u.com.karaoke2u.models.uplod_user_image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the picture upload.
 */
public class Data {

    /**
     * The picture's URL. It is null when the answer has no ProfilePicture key.
     */
    @SerializedName("ProfilePicture")
    @Expose
    private String ProfilePicture;

    public String getProfilePicture() {
        return ProfilePicture;
    }
}
