/*
 * Holds four profile values read from the JSON keys DOB, CountryCode, Country and ParentalRating.
 * Each is kept as a raw String behind a plain getter and setter, so any date or rating parsing is
 * left to the caller.
 */
package normelix.tv2u.com.karaoke2u.models.get_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {

    /**
     * Null when the response omits the key; the text is stored exactly as sent, with no date
     * parsing or validation here.
     */
    @SerializedName("DOB")
    @Expose
    private String DOB;
    @SerializedName("CountryCode")
    @Expose
    private String CountryCode;
    @SerializedName("Country")
    @Expose
    private String Country;
    @SerializedName("ParentalRating")
    @Expose
    private String ParentalRating;

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getParentalRating() {
        return ParentalRating;
    }

    public void setParentalRating(String parentalRating) {
        ParentalRating = parentalRating;
    }
}
