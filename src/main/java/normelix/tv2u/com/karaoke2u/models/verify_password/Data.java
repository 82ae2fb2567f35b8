package normelix.tv2u.com.karaoke2u.models.verify_password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the password check: the parental PIN and the chosen age group.
 */
public class Data {

    /**
     * Both stay null when the answer omits them. ParentalRating is a nested object, not a string.
     */
    @SerializedName("ParentalPin")
    @Expose
    private String ParentalPin;
    @SerializedName("ParentalRating")
    @Expose
    private ParentalRating ParentalRating;

    public String getParentalPin() {
        return ParentalPin;
    }

    public ParentalRating getParentalRating() {
        return ParentalRating;
    }
}
