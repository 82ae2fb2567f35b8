/*
 * Holds the detail record for a single item as Gson deserializes it, one field per JSON key named
 * in @SerializedName, plus an expiryTime field with no binding annotations. Most values arrive as
 * Strings and nothing here parses them, so durations, prices, dates and some flags stay in
 * whatever text form the server sends. Getters and setters only read and write fields; some flags
 * have two accessor pairs that touch the same field.
 */
package normelix.tv2u.com.karaoke2u.models.movie_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemDetail {
    @Expose
    @SerializedName("ItemID")
    private String ItemID;
    @Expose
    @SerializedName("Title")
    private String Title;
    @Expose
    @SerializedName("ImageURL")
    private String ImageURL;
    @Expose
    @SerializedName("LargeImageURL")
    private String LargeImageURL;
    @Expose
    @SerializedName("Description")
    private String Description;
    @Expose
    @SerializedName("PurchaseType")
    private String PurchaseType;
    /**
     * Duration kept as text; nothing here parses it, so callers must convert it and handle null
     * when the key is missing.
     */
    @Expose
    @SerializedName("TotalDuration")
    private String TotalDuration;
    @Expose
    @SerializedName("MediaDuration")
    private String mediaDuration;
    @Expose
    @SerializedName("ReleaseDate")
    private String ReleaseDate;
    /**
     * Lock state as a String, unlike the boolean flags further down, so it is stored exactly as
     * sent and is null when absent.
     */
    @Expose
    @SerializedName("IsLock")
    private String IsLock;
    /**
     * Mapped from a lowercase-first key, the only one here; Gson matches key names by exact case,
     * so the JSON name must match to fill it.
     */
    @Expose
    @SerializedName("widevineDrmLicense")
    private String widevineDrmLicense;

    private long expiryTime;

    @Expose
    @SerializedName("Genres")
    private String Genres;
    @Expose
    @SerializedName("Languages")
    private String Languages;
    @Expose
    @SerializedName("Writers")
    private String Writers;
    @Expose
    @SerializedName("Directors")
    private String Directors;
    @Expose
    @SerializedName("Stars")
    private String Stars;
    @Expose
    @SerializedName("ReleaseYear")
    private String ReleaseYear;
    @Expose
    @SerializedName("Stream")
    private String Stream;
    @Expose
    @SerializedName("Price")
    private String Price;
    /**
     * Primitive booleans: a missing key or a JSON null leaves them false, so false does not show
     * whether the key was present.
     */
    @Expose
    @SerializedName("IsFavourite")
    private boolean IsFavourite;
    @Expose
    @SerializedName("IsWatchLater")
    private boolean IsWatchLater;
    @Expose
    @SerializedName("IsRated")
    private boolean IsRated;
    /**
     * Boxed Integer, unlike the primitive int fields, so null marks a missing or null key;
     * unboxing it into an int without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("MyRating")
    private Integer MyRating;
    @Expose
    @SerializedName("PlayedDuration")
    private Integer PlayedDuration;
    /**
     * Primitive float, so it reads 0.0 when the key is absent.
     */
    @Expose
    @SerializedName("Rating")
    private float Rating;
    /**
     * Primitive int that defaults to 0 when absent; nothing here bounds its range.
     */
    @Expose
    @SerializedName("ParentalRestriction")
    private int ParentalRestriction;

    @Expose
    @SerializedName("TVRating")
    private String TVRating;

    /**
     * Download state as a String, while IsDownloadAble below is a primitive int that reads 0 when
     * missing; the two come from separate keys and this class does not keep them in step.
     */
    @Expose
    @SerializedName("Isdownload")
    private String Isdownload;

    @Expose
    @SerializedName("IsDownloadAble")
    private int IsDownloadAble;
    @Expose
    @SerializedName("DownloadPurchase")
    private String DownloadPurchase;
    @Expose
    @SerializedName("DownloadPrice")
    private String DownloadPrice;
    @Expose
    @SerializedName("DownloadValidityDuration")
    private String DownloadValidityDuration;


    @Expose
    @SerializedName("ValidityDuration")
    private String ValidityDuration;
    /**
     * Stored as text alongside Price and DownloadPrice, which are Strings too; no formatting or
     * conversion is done here.
     */
    @Expose
    @SerializedName("PriceCurrencyCode")
    private String PriceCurrencyCode;




    public String getDownloadPurchase() {
        return DownloadPurchase;
    }

    public void setDownloadPurchase(String downloadPurchase) {
        DownloadPurchase = downloadPurchase;
    }

    /**
     * isFavourite/setFavourite and getIsFavourite/setIsFavourite all read and write the same
     * IsFavourite field, so either pair sees the other's changes.
     */
    public boolean isFavourite() {
        return IsFavourite;
    }

    public void setFavourite(boolean favourite) {
        IsFavourite = favourite;
    }

    /**
     * Reads IsWatchLater, the same field getIsWatchLater returns.
     */
    public boolean isWatchLater() {
        return IsWatchLater;
    }

    public void setWatchLater(boolean watchLater) {
        IsWatchLater = watchLater;
    }

    /**
     * Same field as getIsRated and setIsRated further down.
     */
    public boolean isRated() {
        return IsRated;
    }

    public void setRated(boolean rated) {
        IsRated = rated;
    }

    public String getDownloadPrice() {
        return DownloadPrice;
    }

    public void setDownloadPrice(String downloadPrice) {
        DownloadPrice = downloadPrice;
    }

    public String getDownloadValidityDuration() {
        return DownloadValidityDuration;
    }

    public void setDownloadValidityDuration(String downloadValidityDuration) {
        DownloadValidityDuration = downloadValidityDuration;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    /**
     * Only way to fill expiryTime when Gson skips it; the value is stored as given with no check
     * against any clock.
     */
    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getIsdownload() {
        return Isdownload;
    }

    public void setIsdownload(String isdownload) {
        Isdownload = isdownload;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }



    public String getTotalDuration() {
        return TotalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        TotalDuration = totalDuration;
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

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    /**
     * Second getter for IsFavourite, returning the same value as isFavourite().
     */
    public boolean getIsFavourite() {
        return IsFavourite;
    }

    public void setIsFavourite(boolean favourite) {
        IsFavourite = favourite;
    }

    public boolean getIsWatchLater() {
        return IsWatchLater;
    }

    public void setItemID(boolean watchLater) {
        IsWatchLater = watchLater;
    }

    public boolean getIsRated() {
        return IsRated;
    }

    public void setIsRated(boolean rated) {
        IsRated = rated;
    }

    public float getRating() {
        return Rating;
    }

    public void setRating(float rating) {
        Rating = rating;
    }

    /**
     * Returns the boxed value, null when the response had no "MyRating"; callers comparing with ==
     * or unboxing must check first.
     */
    public Integer getMyRating() {
        return MyRating;
    }

    public void setMyRating(Integer myRating) {
        MyRating = myRating;
    }

    /**
     * Null when "PlayedDuration" was missing; unlike TotalDuration and MediaDuration it is
     * numeric, so the two forms need conversion before they can be compared.
     */
    public Integer getPlayedDuration() {
        return PlayedDuration;
    }

    public void setPlayedDuration(Integer playedDuration) {
        PlayedDuration = playedDuration;
    }

    public int getParentalRestriction() {
        return ParentalRestriction;
    }

    public void setParentalRestriction(int parentalRestriction) {
        ParentalRestriction = parentalRestriction;
    }

    public int getIsDownloadAble() {
        return IsDownloadAble;
    }

    public void setIsDownloadAble(int isDownloadAble) {
        IsDownloadAble = isDownloadAble;
    }

    public String getTVRating() {
        return TVRating;
    }

    public void setTVRating(String TVRating) {
        this.TVRating = TVRating;
    }

    public String getIsLock() {
        return IsLock;
    }

    public void setIsLock(String isLock) {
        IsLock = isLock;
    }

    public String getPriceCurrencyCode() {
        return PriceCurrencyCode;
    }

    public String getWidevineDrmLicense() {
        return widevineDrmLicense;
    }

    public void setWidevineDrmLicense(String widevineDrmLicense) {
        this.widevineDrmLicense = widevineDrmLicense;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        PriceCurrencyCode = priceCurrencyCode;
    }

    public String getValidityDuration() {
        return ValidityDuration;
    }

    public void setValidityDuration(String validityDuration) {
        ValidityDuration = validityDuration;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }
}
