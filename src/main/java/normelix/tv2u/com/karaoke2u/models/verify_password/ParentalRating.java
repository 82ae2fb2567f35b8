package normelix.tv2u.com.karaoke2u.models.verify_password;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The parental age group the user chose: its age limit (matched against the configured age groups)
 * and its title.
 */
public class ParentalRating {

    /**
     * AgeLimit is held as the string the server sends, not as a number.
     */
    @SerializedName("AgeLimit")
    @Expose
    private String AgeLimit;
    @SerializedName("Title")
    @Expose
    private String Title;

    public String getAgeLimit() {
        return AgeLimit;
    }

    public String getTitle() {
        return Title;
    }
}
