package normelix.tv2u.com.karaoke2u.models.series_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the "Data" object of the series detail: the series, its seasons, the suggestion
 * sections and whether the user is subscribed.
 */
public class Data {

    @SerializedName("ItemDetail")
    @Expose
    private ItemDetail ItemDetail;
    /**
     * Starts empty, so an absent key gives no seasons rather than null.
     */
    @SerializedName("Seasons")
    @Expose
    private List<Seasons> Seasons = new ArrayList<>();
    /**
     * The elements are series_detail.Sections, not home sections.
     */
    @SerializedName("Sections")
    @Expose
    private List<Sections> Sections = new ArrayList<>();
    /**
     * A missing key reads as false.
     */
    @SerializedName("Subscribe")
    @Expose
    private boolean Subscribe;

    public ItemDetail getItemDetail() {
        return ItemDetail;
    }

    public List<Seasons> getSeasons() {
        return Seasons;
    }

    public List<Sections> getSections() {
        return Sections;
    }

    public boolean getSubscribe() {
        return Subscribe;
    }
}
