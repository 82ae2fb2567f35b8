package normelix.tv2u.com.karaoke2u.models.user_preference;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the "Data" object of the preferred genres.
 */
public class Data {

    /**
     * Starts as an empty list, so an answer without a Genres key gives an empty list, not null.
     */
    @SerializedName("Genres")
    @Expose
    private List<Genre> Genres = new ArrayList<>();

    public List<Genre> getGenres() {
        return Genres;
    }
}
