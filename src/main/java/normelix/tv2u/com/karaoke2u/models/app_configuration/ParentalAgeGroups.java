package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One parental age group of the configuration. Title is what the app sends back as the parental
 * rating; LongTitle is the text shown in the list.
 */
public class ParentalAgeGroups {

    /**
     * AgeLimit stays a String as received, so any numeric use needs Integer.parseInt first, which
     * throws NumberFormatException on null, empty or non-numeric text.
     */
    @SerializedName("AgeLimit")
    @Expose
    private String AgeLimit;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("LongTitle")
    @Expose
    private String LongTitle;

    public String getAgeLimit() {
        return AgeLimit;
    }

    public void setAgeLimit(String ageLimit) {
        AgeLimit = ageLimit;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLongTitle() {
        return LongTitle;
    }

    public void setLongTitle(String longTitle) {
        LongTitle = longTitle;
    }
}
