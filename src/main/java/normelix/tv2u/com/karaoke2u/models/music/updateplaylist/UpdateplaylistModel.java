package normelix.tv2u.com.karaoke2u.models.music.updateplaylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the playlist update response (music/update_user_playlist, rename or reorder).
 * Only Status, Type and Message are read.
 */
public class UpdateplaylistModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * Null when the key is missing, so a caller showing it must allow for null. These are the same
     * three keys as DeleteplaylistModel.
     */
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getStatus() {
        return Status;
    }

    public String getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }
}
