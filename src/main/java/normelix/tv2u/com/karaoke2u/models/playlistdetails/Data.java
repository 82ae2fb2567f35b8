package normelix.tv2u.com.karaoke2u.models.playlistdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the "Data" object of the song lists (and of the next-song answer): the sections of
 * songs.
 */
public class Data {

    /**
     * Starts empty, so a missing "Sections" key reads as no sections. An explicit null in the JSON
     * still sets it to null.
     */
    @SerializedName("Sections")
    @Expose
    private List<Section> Sections = new ArrayList<>();

    public List<Section> getSections() {
        return Sections;
    }
}
