package normelix.tv2u.com.karaoke2u.models.my_recordings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the "Data" object of the recordings: the scheduled and the recorded section.
 */
public class Data {

    /**
     * Order counts: index 0 is scheduled and index 1 is recorded. A missing key leaves the list
     * empty.
     */
    @SerializedName("Sections")
    @Expose
    private List<Section> Sections = new ArrayList<>();

    public List<Section> getSections() {
        return Sections;
    }
}
