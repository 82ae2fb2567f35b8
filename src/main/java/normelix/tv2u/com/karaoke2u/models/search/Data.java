package normelix.tv2u.com.karaoke2u.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the "Data" object of the search: one section per content type and whether the user
 * is subscribed (to everything, and to radio).
 */
public class Data {

    /**
     * The elements are search.Sections, not home sections.
     */
    @SerializedName("Sections")
    @Expose
    private List<Sections> Sections = new ArrayList<>();
    /**
     * Both flags read as false when their key is missing.
     */
    @SerializedName("Subscribe")
    @Expose
    private boolean Subscribe;
    @SerializedName("IsRadioSubscribed")
    @Expose
    private boolean IsRadioSubscribed;

    public List<Sections> getSections() {
        return Sections;
    }

    public boolean getSubscribe() {
        return Subscribe;
    }

    public boolean getRadioSubscribed() {
        return IsRadioSubscribed;
    }
}
