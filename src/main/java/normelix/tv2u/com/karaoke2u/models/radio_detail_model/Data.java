package normelix.tv2u.com.karaoke2u.models.radio_detail_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.items_info.AllItem;

/**
 * Gson model of the "Data" object of the radio detail: the station, related stations and whether
 * the user is subscribed (to everything, and to radio).
 */
public class Data {

    @SerializedName("ItemDetail")
    @Expose
    private ItemDetail ItemDetail;
    /**
     * Starts empty, so an absent key means no suggestions. An explicit null still sets it to null.
     */
    @SerializedName("Suggestions")
    @Expose
    private List<AllItem> Suggestions = new ArrayList<>();
    /**
     * These flags are primitives, so a missing key reads as false, which means not subscribed.
     */
    @SerializedName("Subscribe")
    @Expose
    private boolean Subscribe;
    @SerializedName("IsRadioSubscribed")
    @Expose
    private boolean IsRadioSubscribed;

    public ItemDetail getItemDetail() {
        return ItemDetail;
    }

    public List<AllItem> getSuggestions() {
        return Suggestions;
    }

    public boolean isSubscribe() {
        return Subscribe;
    }

    public boolean isRadioSubscribed() {
        return IsRadioSubscribed;
    }
}
