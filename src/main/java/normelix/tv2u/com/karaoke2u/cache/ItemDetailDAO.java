package normelix.tv2u.com.karaoke2u.cache;

import com.google.gson.Gson;

/**
 * One row of SQLiteDB's item detail cache: the item's ID, its type ("Series", "RADIO_TYPE",
 * "AVAILABLE_CHANNELS" …) and the item's response model as JSON. A row built only to delete an
 * item may have no model; its JSON is then "null".
 */
public class ItemDetailDAO {

    private final String itemId;
    private final String type;
    private final String json;

    public ItemDetailDAO(String itemId, String type, Object model) {
        this.itemId = itemId;
        this.type = type;
        // Gson serialises the model once, here, so later changes to the model object are not
        // stored; a null model becomes the string "null".
        this.json = new Gson().toJson(model);
    }

    public String getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public String getJson() {
        return json;
    }
}
