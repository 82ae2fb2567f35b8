package normelix.tv2u.com.karaoke2u.models.addque_playlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the add-queue-to-playlist call (music/add_queue_to_playlist). No caller in the
 * app reads it yet, so it carries only the status envelope every response has.
 */
public class AddPlayList {

    /**
     * Gson leaves each of these null when its key is missing from the response.
     */
    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * This is kept as text and is not read by any caller of this class.
     */
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * This is the server's message text. It is null when the key is absent.
     */
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
