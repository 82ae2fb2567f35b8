package normelix.tv2u.com.karaoke2u.models.playlistdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a song list: an album, a playlist, the favourites or the recently played songs. It
 * carries the songs of the requested page, the totals of the whole list and, for an album, its
 * lock, purchase type and favourite flag. The song-detail answer also puts the single song under
 * "Item".
 */
public class Section {

    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;

    /**
     * Number of songs in the whole list; Items holds only the requested page.
     */
    @SerializedName("ItemsCount")
    @Expose
    private int ItemsCount;

    /**
     * Total length of the list in seconds, as text.
     */
    @SerializedName("TotalDuration")
    @Expose
    private String TotalDuration;
    /**
     * The lock arrives as text, not a boolean.
     */
    @SerializedName("IsLock")
    @Expose
    private String IsLock;
    @SerializedName("PurchaseType")
    @Expose
    private String PurchaseType;
    @SerializedName("IsFavourite")
    @Expose
    private boolean IsFavourite;
    /**
     * Example: a list of 45 songs with a page of 20 gives ItemsCount 45, while Items holds at most
     * 20. More pages remain while fewer songs than ItemsCount are loaded.
     */
    @SerializedName("Items")
    @Expose
    private List<Item> Items = new ArrayList<>();
    /**
     * Null whenever the answer has no "Item" key.
     */
    @SerializedName("Item")
    @Expose
    private sItem Item;

    public String getTitle() {
        return Title;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public int getItemsCount() {
        return ItemsCount;
    }

    /**
     * A value of "3725" is 1 h 2 min 5 s. Parse it before use; it is null if the key is absent.
     */
    public String getTotalDuration() {
        return TotalDuration;
    }

    public String getIsLock() {
        return IsLock;
    }

    public String getPurchaseType() {
        return PurchaseType;
    }

    public boolean isFavourite() {
        return IsFavourite;
    }

    public List<Item> getItems() {
        return Items;
    }

    public sItem getItem() {
        return Item;
    }
}
