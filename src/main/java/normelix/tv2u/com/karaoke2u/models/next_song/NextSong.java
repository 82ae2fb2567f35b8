package normelix.tv2u.com.karaoke2u.models.next_song;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope of the next song response (music/get_next_songs). Type is "item_not_exists" at the
 * end of the list; otherwise Data has the shape of the song list answer, with the next song as the
 * first item of the first section.
 */
public class NextSong {

    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * This is playlistdetails.Data, a different package from playlistdetail.Data. Check Type
     * first, because a missing key leaves this null.
     */
    @SerializedName("Data")
    @Expose
    private normelix.tv2u.com.karaoke2u.models.playlistdetails.Data Data;

    public String getType() {
        return Type;
    }

    public normelix.tv2u.com.karaoke2u.models.playlistdetails.Data getData() {
        return Data;
    }
}
