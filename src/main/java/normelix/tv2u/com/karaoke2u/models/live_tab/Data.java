package normelix.tv2u.com.karaoke2u.models.live_tab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;

/**
 * Gson model of the "Data" object of the channel list: one page of channel items, the total number
 * of channels (for paging), the filter blocks and whether the user is subscribed.
 */
public class Data {

    /**
     * This starts empty, so a missing "Items" key gives an empty list.
     */
    @SerializedName("Items")
    @Expose
    private List<AllItem> Items = new ArrayList<>();

    /**
     * Total number of channels over all pages; a missing key reads as 0.
     */
    @SerializedName("ItemsCount")
    @Expose
    private int ItemsCount;
    /**
     * Because java.util.List is imported, List in this file never means this package's option
     * class.
     */
    @SerializedName("FiltersList")
    @Expose
    private List<FiltersList> FiltersList = new ArrayList<>();
    /**
     * Gson reads "true" or "false" as text here, but "1" gives false and a JSON number fails the
     * whole parse. A missing key gives false.
     */
    @SerializedName("Subscribe")
    @Expose
    private boolean Subscribe;

    public List<AllItem> getItems() {
        return Items;
    }

    public int getItemsCount() {
        return ItemsCount;
    }

    public List<FiltersList> getFiltersList() {
        return FiltersList;
    }

    public boolean getSubscribe() {
        return Subscribe;
    }
}
