package normelix.tv2u.com.karaoke2u.models.single_channel_epg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import normelix.tv2u.com.karaoke2u.models.epg_program.Item;

/**
 * Gson model of the "Data" object of the channel EPG. Despite the plural key, "Items" is a single
 * EPG channel entry.
 */
public class Data {

    /**
     * Must be a JSON object. An array here makes Gson throw a JsonSyntaxException.
     */
    @SerializedName("Items")
    @Expose
    private Item Items;

    public Item getItems() {
        return Items;
    }
}
