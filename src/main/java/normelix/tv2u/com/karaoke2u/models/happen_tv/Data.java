/*
 * Wraps the list of channel tiles inside the HappenTV reply's Data object.
 */
package normelix.tv2u.com.karaoke2u.models.happen_tv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of HappenTV: the channel tiles.
 */
public class Data {

    /**
     * This starts empty, so a reply without "Items" still gives a list that can be looped over.
     */
    @SerializedName("Items")
    @Expose
    private List<Item> Items = new ArrayList<>();

    public List<Item> getItems() {
        return Items;
    }

    public void setItems(List<Item> items) {
        Items = items;
    }
}
