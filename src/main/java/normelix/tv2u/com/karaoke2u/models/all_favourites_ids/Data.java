package normelix.tv2u.com.karaoke2u.models.all_favourites_ids;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of AllFavouriteModel: the item ids of the user's favourite channels.
 */
public class Data {

    /**
     * The list starts empty, so a missing key gives an empty list. An explicit JSON null, or
     * setChannelIDs(null), sets it to null.
     */
    @SerializedName("ChannelIDs")
    @Expose
    private List<String> ChannelIDs = new ArrayList<>();

    public List<String> getChannelIDs() {
        return ChannelIDs;
    }

    public void setChannelIDs(List<String> channelIDs) {
        ChannelIDs = channelIDs;
    }
}
