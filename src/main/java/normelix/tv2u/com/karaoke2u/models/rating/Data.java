package normelix.tv2u.com.karaoke2u.models.rating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the rating answer.
 */
public class Data {

    /**
     * A missing key reads as 0, which cannot be told apart from a real average of 0.
     */
    @SerializedName("AverageRating")
    @Expose
    private float AverageRating;

    public float getAverageRating() {
        return AverageRating;
    }
}
