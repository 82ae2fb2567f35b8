package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One country of the configuration's "Countries" list, offered in the country picker.
 */
public class Country {

    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("CountryCode")
    @Expose
    private String CountryCode;
    /**
     * The row chosen in CountryListAdapter; set locally, not read from the JSON.
     */
    private boolean IsChecked;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        IsChecked = isChecked;
    }
}
