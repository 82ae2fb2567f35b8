/*
 * Gson model of the payload of a language response: the list of available languages, a
 * LanguagesScreenTranslations object and three geo-block strings. Accessors read and write the
 * fields directly, with no validation.
 */
package normelix.tv2u.com.karaoke2u.models.available_language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Data implements Serializable {

    /**
     * The field shares its name with the AvailableLanguages type, and Java tells them apart by
     * context, so List<AvailableLanguages> still names the type. Because the list starts empty, a
     * missing key gives an empty list, though an explicit JSON null or setAvailableLanguages(null)
     * stores null.
     */
    @SerializedName("AvailableLanguages")
    @Expose
    private List<AvailableLanguages> AvailableLanguages = new ArrayList<>();

    @SerializedName("LanguagesScreenTranslations")
    @Expose
    private LanguagesScreenTranslations LanguagesScreenTranslations;
    /**
     * Kept as a raw string; no conversion happens in this class.
     */
    @SerializedName("GeoBlock")
    @Expose
    private String GeoBlock;

    @SerializedName("GeoBlockCountryCode")
    @Expose
    private String GeoBlockCountryCode;
    @SerializedName("GeoBlockCountry")
    @Expose
    private String GeoBlockCountry;

    public String getGeoBlock() {
        return GeoBlock;
    }

    public void setGeoBlock(String geoBlock) {
        GeoBlock = geoBlock;
    }

    public String getGeoBlockCountryCode() {
        return GeoBlockCountryCode;
    }

    public void setGeoBlockCountryCode(String geoBlockCountryCode) {
        GeoBlockCountryCode = geoBlockCountryCode;
    }


    public String getGeoBlockCountry() {
        return GeoBlockCountry;
    }

    public void setGeoBlockCountry(String geoBlockCountry) {
        GeoBlockCountry = geoBlockCountry;
    }


    public List<AvailableLanguages> getAvailableLanguages() {
        return AvailableLanguages;
    }

    public void setAvailableLanguages(List<AvailableLanguages> availableLanguages) {
        AvailableLanguages = availableLanguages;
    }


    public LanguagesScreenTranslations getLanguagesScreenTranslations() {
        return LanguagesScreenTranslations;
    }

    public void setLanguagesScreenTranslations(LanguagesScreenTranslations languagesScreenTranslations) {
        LanguagesScreenTranslations = languagesScreenTranslations;
    }


}
