package normelix.tv2u.com.karaoke2u.models.playlistdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.playlistbyid.Item;

/**
 * Gson model of the "Data" object of a HappenTV playlist: one page of videos and the total number
 * of videos (for paging).
 */
public class Data {

    /**
     * This is the total over all pages; for example, 45 with 20 loaded leaves 25. A missing key
     * reads as 0 and looks like an empty playlist.
     */
    @SerializedName("ItemsCount")
    @Expose
    private int ItemsCount;
    @SerializedName("Items")
    @Expose
    private List<Item> Items = new ArrayList<>();

    public int getItemsCount() {
        return ItemsCount;
    }

    public List<Item> getItems() {
        return Items;
    }
}
