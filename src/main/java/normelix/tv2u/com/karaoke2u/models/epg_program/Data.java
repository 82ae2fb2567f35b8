package normelix.tv2u.com.karaoke2u.models.epg_program;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of EPGResponse: one page of channels with their programmes, the total channel count for
 * paging, and the categories handed to the EPG view.
 */
public class Data {

    /**
     * The empty list stays only when the key is missing. An explicit JSON null replaces it with
     * null.
     */
    @SerializedName("Items")
    @Expose
    private List<Item> Items = new ArrayList<>();
    /**
     * Total number of channels; callers keep loading pages while they hold fewer.
     */
    @SerializedName("ItemsCount")
    @Expose
    private int ItemsCount;
    @SerializedName("Categories")
    @Expose
    private List<Category> Categories = new ArrayList<>();

    public List<Item> getItems() {
        return Items;
    }

    public void setItems(List<Item> items) {
        Items = items;
    }

    /**
     * A missing key reads as 0. For example, holding 50 channels with 120 loads another page, but
     * with 0 paging stops.
     */
    public int getItemsCount() {
        return ItemsCount;
    }

    public void setItemsCount(int itemsCount) {
        ItemsCount = itemsCount;
    }

    public List<Category> getCategories() {
        return Categories;
    }

    public void setCategories(List<Category> categories) {
        Categories = categories;
    }
}
