/*
 * Holds one JSON object for Gson as a mix of String fields, primitive boolean, float and int
 * fields, and one boxed Integer, each with a getter and setter and no other logic. The mix matters
 * when input is missing. Gson skips assigning null to primitives, so a primitive field keeps false
 * or 0 when its key is absent or null, while MyRating and the String fields stay null. Callers
 * therefore cannot tell a JSON false or 0 apart from an absent key for IsFavourite, IsWatchLater,
 * IsRated, Rating or ParentalRestriction.
 */
package normelix.tv2u.com.karaoke2u.models.series_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemDetail {

    @SerializedName("ItemID")
    @Expose
    private String ItemID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;
    @SerializedName("LargeImageURL")
    @Expose
    private String LargeImageURL;
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("PurchaseType")
    @Expose
    private String PurchaseType;
    @SerializedName("ReleaseDate")
    @Expose
    private String ReleaseDate;
    /**
     * Genres, Languages, Writers, Directors and Stars are each one String, not a list. If the JSON
     * sent an array for any of them, Gson would throw a JsonSyntaxException, so any splitting into
     * separate names is left to callers.
     */
    @SerializedName("Genres")
    @Expose
    private String Genres;
    @SerializedName("Languages")
    @Expose
    private String Languages;
    @SerializedName("Writers")
    @Expose
    private String Writers;
    @SerializedName("Directors")
    @Expose
    private String Directors;
    @SerializedName("Stars")
    @Expose
    private String Stars;
    /**
     * ReleaseYear and ReleaseDate are kept as separate raw strings, and nothing here keeps them
     * consistent.
     */
    @SerializedName("ReleaseYear")
    @Expose
    private String ReleaseYear;
    @SerializedName("Stream")
    @Expose
    private String Stream;
    /**
     * Gson's boolean adapter also accepts a JSON string and parses it, so "true" gives true and
     * the string "1" gives false. A bare JSON number 1 makes deserialization fail.
     */
    @SerializedName("IsFavourite")
    @Expose
    private boolean IsFavourite;
    @SerializedName("IsWatchLater")
    @Expose
    private boolean IsWatchLater;
    @SerializedName("IsRated")
    @Expose
    private boolean IsRated;
    /**
     * Rating is a float, so a JSON value such as 3.75 keeps its fraction.
     */
    @SerializedName("Rating")
    @Expose
    private float Rating;
    /**
     * MyRating is boxed, so unlike Rating it stays null when the key is absent or null. This lets
     * callers tell "no personal rating" apart from a rating of 0.
     */
    @SerializedName("MyRating")
    @Expose
    private Integer MyRating;
    /**
     * ParentalRestriction is an int. Gson's int adapter requires a whole value, so a fractional
     * JSON number such as 1.5 fails to parse here.
     */
    @SerializedName("ParentalRestriction")
    @Expose
    private int ParentalRestriction;
    @SerializedName("TVRating")
    @Expose
    private String TVRating;
    /**
     * IsLock is a String even though the other Is flags in this class are booleans, so a JSON true
     * arrives as the text "true".
     */
    @SerializedName("IsLock")
    @Expose
    private String IsLock;
    /**
     * The Java field name differs in case from the JSON key MediaDuration, and the annotation
     * alone controls the mapping.
     */
    @SerializedName("MediaDuration")
    @Expose
    private String mediaDuration;

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getLargeImageURL() {
        return LargeImageURL;
    }

    public void setLargeImageURL(String largeImageURL) {
        LargeImageURL = largeImageURL;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPurchaseType() {
        return PurchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        PurchaseType = purchaseType;
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        ReleaseDate = releaseDate;
    }

    public String getGenres() {
        return Genres;
    }

    public void setGenres(String genres) {
        Genres = genres;
    }

    public String getLanguages() {
        return Languages;
    }

    public void setLanguages(String languages) {
        Languages = languages;
    }

    public String getWriters() {
        return Writers;
    }

    public void setWriters(String writers) {
        Writers = writers;
    }

    public String getDirectors() {
        return Directors;
    }

    public void setDirectors(String directors) {
        Directors = directors;
    }

    public String getStars() {
        return Stars;
    }

    public void setStars(String stars) {
        Stars = stars;
    }

    public String getReleaseYear() {
        return ReleaseYear;
    }

    public void setReleaseYear(String releaseYear) {
        ReleaseYear = releaseYear;
    }

    public String getStream() {
        return Stream;
    }

    public void setStream(String stream) {
        Stream = stream;
    }

    /**
     * Primitive getters never return null, so callers need no null check for IsFavourite,
     * IsWatchLater, IsRated, Rating or ParentalRestriction.
     */
    public boolean getIsFavourite() {
        return IsFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        IsFavourite = isFavourite;
    }

    public boolean getIsWatchLater() {
        return IsWatchLater;
    }

    // Sets the watch-later flag despite its name.
    public void setItemID(boolean isWatchLater) {
        IsWatchLater = isWatchLater;
    }

    public boolean getIsRated() {
        return IsRated;
    }

    public void setIsRated(boolean isRated) {
        IsRated = isRated;
    }

    public float getRating() {
        return Rating;
    }

    public void setRating(float rating) {
        Rating = rating;
    }

    /**
     * May return null, and unboxing it into an int without a check throws a NullPointerException.
     */
    public Integer getMyRating() {
        return MyRating;
    }

    public void setMyRating(Integer myRating) {
        MyRating = myRating;
    }

    public int getParentalRestriction() {
        return ParentalRestriction;
    }

    public void setParentalRestriction(int parentalRestriction) {
        ParentalRestriction = parentalRestriction;
    }

    public String getTVRating() {
        return TVRating;
    }

    public void setTVRating(String tvRating) {
        TVRating = tvRating;
    }

    public String getIsLock() {
        return IsLock;
    }

    public void setIsLock(String isLock) {
        IsLock = isLock;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }
}
