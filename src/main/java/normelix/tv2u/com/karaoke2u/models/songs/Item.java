/*
 * Gson model for one song entry, mapping each JSON key named in @SerializedName onto a String
 * field with a plain getter and setter. No value is parsed or checked here: durations, counts,
 * ratings, dates and ID lists all stay as the text received. Any field whose key is missing stays
 * null. Unlike the channel detail model, this class is not Serializable.
 */
package normelix.tv2u.com.karaoke2u.models.songs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {


    @SerializedName("SongID")
    @Expose
    private String songID;

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ImageURL")
    @Expose
    private String imageURL;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("PurchaseType")
    @Expose
    private String purchaseType;
    @SerializedName("Stream")
    @Expose
    private String stream;
    /**
     * MediaDuration and TotalDuration are two separate keys with no link enforced between them.
     * Converting either to a number is left to callers, which must handle null or non-numeric
     * text.
     */
    @SerializedName("MediaDuration")
    @Expose
    private String mediaDuration;
    @SerializedName("TotalDuration")
    @Expose
    private String totalDuration;
    /**
     * SingerIDs and Singers arrive as single strings rather than lists, so any splitting into
     * individual IDs or names happens outside this class, and nothing here keeps the two in step.
     */
    @SerializedName("SingerIDs")
    @Expose
    private String singerIDs;
    @SerializedName("Singers")
    @Expose
    private String singers;
    /**
     * GenreIDs is likewise one string and is not resolved to Genre objects here.
     */
    @SerializedName("GenreIDs")
    @Expose
    private String genreIDs;
    /**
     * ReleaseDate and ReleaseYear are read independently; the year is not derived from the date,
     * so the two can disagree, or one can be null while the other is set.
     */
    @SerializedName("ReleaseDate")
    @Expose
    private String releaseDate;

    @SerializedName("ReleaseYear")
    @Expose
    private String releaseYear;


    /**
     * Rating, PlayCounts and Favourites are numbers held as text. Parsing them, for instance with
     * Integer.parseInt, throws on null or non-numeric input, so callers should guard.
     */
    @SerializedName("Rating")
    @Expose
    private String rating;
    @SerializedName("PlayCounts")
    @Expose
    private String playCounts;
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("Favourites")
    @Expose
    private String favourites;


    public String getSongID() {
        return songID;
    }

    public void setSongID(String songID) {
        this.songID = songID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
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

    public String getGenreIDs() {
        return genreIDs;
    }

    public void setGenreIDs(String genreIDs) {
        this.genreIDs = genreIDs;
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
