package normelix.tv2u.com.karaoke2u.models.series_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A suggestion section of the series detail. Its items are the series items of this package, not
 * the home items.
 */
public class Sections {

    /**
     * The field and its element type share the name Items. Java tells them apart by context.
     */
    @SerializedName("Items")
    @Expose
    private List<Items> Items = new ArrayList<>();

    public List<Items> getItems() {
        return Items;
    }
}
