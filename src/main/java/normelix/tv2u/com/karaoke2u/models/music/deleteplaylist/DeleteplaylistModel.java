package normelix.tv2u.com.karaoke2u.models.music.deleteplaylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the playlist edit response (delete playlist, add or delete a song, add
 * favourites to a playlist). Only Status, Type and Message are read.
 */
public class DeleteplaylistModel {

    /**
     * One model serves several edit calls, so a change here affects each of them. Only these three
     * keys are read.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("Type")
    @Expose
    private String Type;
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
