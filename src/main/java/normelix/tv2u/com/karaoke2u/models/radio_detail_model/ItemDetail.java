/*
 * Holds one JSON object in String fields that Gson fills by matching each @SerializedName key,
 * with a getter and setter per field and no other logic. Every value is kept as text, so callers
 * must parse keys that look numeric or boolean, such as Rating, PlayCount or IsFavourite. Gson's
 * String adapter stores a JSON number or boolean as its text, so 4.5 becomes "4.5" and true
 * becomes "true". A key that is missing from the JSON, or set to null, leaves the field null.
 */
package normelix.tv2u.com.karaoke2u.models.radio_detail_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemDetail {

    @SerializedName("GenreID")
    @Expose
    private String GenreID;
    /**
     * The JSON key is GenreTitle, while the field and its accessors say GenresTitle. The
     * annotation, not the field name, sets the key, so renaming the field is harmless, but
     * changing the annotation string would stop the value from being read.
     */
    @SerializedName("GenreTitle")
    @Expose
    private String GenresTitle;
    @SerializedName("ItemID")
    @Expose
    private String ItemID;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;
    @SerializedName("Stream")
    @Expose
    private String Stream;
    /**
     * Frequency, ModulationType and FrequencyUnit are separate strings that nothing here combines.
     * Any display that shows a frequency with its unit has to join Frequency and FrequencyUnit
     * itself.
     */
    @SerializedName("Frequency")
    @Expose
    private String Frequency;
    @SerializedName("ModulationType")
    @Expose
    private String ModulationType;
    @SerializedName("FrequencyUnit")
    @Expose
    private String FrequencyUnit;
    /**
     * Rating is a String here, unlike the float Rating in the series_detail ItemDetail. Code that
     * reads both models therefore cannot share one parsing path for it.
     */
    @SerializedName("Rating")
    @Expose
    private String Rating;
    @SerializedName("PlayCount")
    @Expose
    private String PlayCount;
    @SerializedName("Favourites")
    @Expose
    private String Favourites;
    /**
     * IsFavourite and IsRated hold text, not booleans. A test such as equals("true") depends on
     * how the JSON sends them: a JSON true arrives as "true", but a JSON 1 arrives as "1".
     */
    @SerializedName("IsFavourite")
    @Expose
    private String IsFavourite;
    @SerializedName("IsRated")
    @Expose
    private String IsRated;
    /**
     * CreatedOn is raw text, and nothing in this class parses it as a date.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String CreatedOn;
    @SerializedName("CountryCode")
    @Expose
    private String CountryCode;
    @SerializedName("Country")
    @Expose
    private String Country;

    /**
     * Each accessor reads or writes one field directly, with no checks. Any getter may return null
     * for a key that the JSON omitted.
     */
    public String getGenreID() {
        return GenreID;
    }

    public void setGenreID(String genreID) {
        GenreID = genreID;
    }

    public String getGenresTitle() {
        return GenresTitle;
    }

    public void setGenresTitle(String genresTitle) {
        GenresTitle = genresTitle;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getStream() {
        return Stream;
    }

    public void setStream(String stream) {
        Stream = stream;
    }

    public String getFrequency() {
        return Frequency;
    }

    public void setFrequency(String frequency) {
        Frequency = frequency;
    }

    public String getModulationType() {
        return ModulationType;
    }

    public void setModulationType(String modulationType) {
        ModulationType = modulationType;
    }

    public String getFrequencyUnit() {
        return FrequencyUnit;
    }

    public void setFrequencyUnit(String frequencyUnit) {
        FrequencyUnit = frequencyUnit;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getPlayCount() {
        return PlayCount;
    }

    public void setPlayCount(String playCount) {
        PlayCount = playCount;
    }

    public String getFavourites() {
        return Favourites;
    }

    public void setFavourites(String favourites) {
        Favourites = favourites;
    }

    public String getIsFavourite() {
        return IsFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        IsFavourite = isFavourite;
    }

    public String getIsRated() {
        return IsRated;
    }

    public void setIsRated(String isRated) {
        IsRated = isRated;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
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
}
