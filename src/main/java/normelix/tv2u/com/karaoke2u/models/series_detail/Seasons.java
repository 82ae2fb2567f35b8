package normelix.tv2u.com.karaoke2u.models.series_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;

/**
 * One season of a series with its episodes. The season list travels to the player in a Bundle, so
 * the class is Serializable and keeps its own fields (a home section, which is not Serializable,
 * would lose them on the way).
 */
public class Seasons implements Serializable {

    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("ItemsCount")
    @Expose
    private int ItemsCount;
    /**
     * Bundle serialization walks this list, so it works only while AllItem stays Serializable.
     * Gson fills the list with an ArrayList, which is Serializable.
     */
    @SerializedName("Items")
    @Expose
    private List<AllItem> Items = new ArrayList<>();

    public String getTitle() {
        return Title;
    }

    public int getItemsCount() {
        return ItemsCount;
    }

    public List<AllItem> getItems() {
        return Items;
    }
}
