package normelix.tv2u.com.karaoke2u.models.favourite_album;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the album favourite toggle (favourites/add with an album type). The new state
 * comes as Type ("album_added_to_favourite_text" or the removed variant); Message is shown to the
 * user.
 */
public class FavouriteAlbumModel {

    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * The new state is read from this text. A null or unknown value matches neither variant, so
     * the outcome of the toggle is then unknown.
     */
    @SerializedName("Type")
    @Expose
    private String Type;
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
