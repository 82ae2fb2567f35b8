/*
 * Describes one entry of a favourites response as Gson maps it from JSON, keyed by the
 * @SerializedName names. Apart from stream, every field is a String, including flags, counts,
 * ratings, durations and dates. Values therefore arrive as the server wrote them, and callers must
 * parse or compare the text themselves. The accessors are plain reads and writes with no
 * validation, and any field whose key is missing stays null.
 */
package normelix.tv2u.com.karaoke2u.models.music_favourite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("ItemID")
    @Expose
    private String itemID;
    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Lock state is kept as text, so a test must compare strings, and a null from a missing key
     * needs guarding before equals is called on it.
     */
    @SerializedName("IsLock")
    @Expose
    private String isLock;
    @SerializedName("SongTitle")
    @Expose
    private String songTitle;
    @SerializedName("ImageURL")
    @Expose
    private String imageURL;
    @SerializedName("PurchaseType")
    @Expose
    private String purchaseType;
    /**
     * Declared as Object, so Gson builds whatever the JSON holds: a String for text, a Double for
     * a number, a LinkedTreeMap for an object or a List for an array. Readers must check the
     * runtime type before casting.
     */
    @SerializedName("Stream")
    @Expose
    private Object stream;
    /**
     * Singer ids and singer names are each one string, and splitting them into separate singers is
     * left to the caller.
     */
    @SerializedName("SingerIDs")
    @Expose
    private String singerIDs;
    @SerializedName("Singers")
    @Expose
    private String singers;
    /**
     * Durations are text and need parsing before arithmetic; an empty, null or non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    @SerializedName("MediaDuration")
    @Expose
    private String mediaDuration;
    @SerializedName("TotalDuration")
    @Expose
    private String totalDuration;
    @SerializedName("ReleaseDate")
    @Expose
    private String releaseDate;
    @SerializedName("ReleaseYear")
    @Expose
    private String releaseYear;
    @SerializedName("Rating")
    @Expose
    private String rating;
    /**
     * Counts and rating, like favourites below, are strings, so sorting them as text puts "10"
     * before "9"; convert them to numbers before ordering.
     */
    @SerializedName("PlayCounts")
    @Expose
    private String playCounts;
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("Favourites")
    @Expose
    private String favourites;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    /**
     * Returns the object Gson built, not a copy, so changes to a returned map show in this item.
     */
    public Object getStream() {
        return stream;
    }

    public void setStream(Object stream) {
        this.stream = stream;
    }

    public String getSingerIDs() {
        return singerIDs;
    }

    public void setSingerIDs(String singerIDs) {
        this.singerIDs = singerIDs;
    }

    public String getSingers() {
        return singers;
    }

    public void setSingers(String singers) {
        this.singers = singers;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(String releaseYear) {
        this.releaseYear = releaseYear;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getPlayCounts() {
        return playCounts;
    }

    public void setPlayCounts(String playCounts) {
        this.playCounts = playCounts;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getFavourites() {
        return favourites;
    }

    public void setFavourites(String favourites) {
        this.favourites = favourites;
    }


}
