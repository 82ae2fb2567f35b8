package normelix.tv2u.com.karaoke2u.models.single_channel_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the channel detail: the channel and whether the user is
 * subscribed.
 */
public class Data {

    /**
     * Null when the answer has no "ItemDetail" key.
     */
    @SerializedName("ItemDetail")
    @Expose
    private ItemDetail ItemDetail;
    /**
     * A missing key reads as false.
     */
    @SerializedName("Subscribe")
    @Expose
    private boolean Subscribe;

    public ItemDetail getItemDetail() {
        return ItemDetail;
    }

    public boolean getSubscribe() {
        return Subscribe;
    }
}
