package normelix.tv2u.com.karaoke2u.models.uplod_user_image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the profile picture upload response (users/upload). Data carries the URL of the
 * saved picture.
 */
public class UploadImage {

    /**
     * Each field stays null when its key is absent, so getData() can return null.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Message")
    @Expose
    private String Message;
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
