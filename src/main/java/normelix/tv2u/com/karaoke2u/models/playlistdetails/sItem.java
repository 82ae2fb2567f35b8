/*
 * Holds one entry of a playlist as Gson decodes it from JSON. Each field is bound to the key named
 * in its @SerializedName annotation. Plain getters and setters expose the fields, with two
 * exceptions: the lock state is worked out at read time from the purchase type, and the favourite
 * flag can be reached through two equivalent accessor pairs. Because the class is Serializable, a
 * whole instance can also be written out with Java serialization.
 */
package normelix.tv2u.com.karaoke2u.models.playlistdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class sItem implements Serializable {

	/**
	 * Has no setter, so it is filled only by deserialization; getIsLock reads it.
	 */
	@SerializedName("ChannelPurchaseType")
	@Expose
	private String ChannelPurchaseType;
	/**
	 * Boxed, so it stays null when the key is absent rather than defaulting to false.
	 */
	@SerializedName("IsFavourite")
	@Expose
	private Boolean isFavourite;
	@SerializedName("PlayListID")
	@Expose
	private String PlayListID;
	@SerializedName("ItemID")
	@Expose
	private String itemID;
	@SerializedName("Title")
	@Expose
	private String title;
	@SerializedName("ImageURL")
	@Expose
	private String imageURL;
	@SerializedName("Type")
	@Expose
	private String type;
	@SerializedName("MediaDuration")
	@Expose
	private String mediaDuration;
	@SerializedName("TotalDuration")
	@Expose
	private String totalDuration;
	@SerializedName("GenreIDs")
	@Expose
	private String genreIDs;
	@SerializedName("AlbumID")
	@Expose
	private String albumID;
	@SerializedName("IsLock")
	@Expose
	private String isLock;
	@SerializedName("Singers")
	@Expose
	private String singers;
	@SerializedName("Genres")
	@Expose
	private String genres;

	public String getChannelPurchaseType() {
		return ChannelPurchaseType;
	}

	public Boolean getFavourite() {
		return isFavourite;
	}

	public void setFavourite(Boolean favourite) {
		isFavourite = favourite;
	}

	public String getPlayListID() {
		return PlayListID;
	}

	public void setPlayListID(String playListID) {
		PlayListID = playListID;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getGenreIDs() {
		return genreIDs;
	}

	public void setGenreIDs(String genreIDs) {
		this.genreIDs = genreIDs;
	}

	public String getAlbumID() {
		return albumID;
	}

	public void setAlbumID(String albumID) {
		this.albumID = albumID;
	}

	public String getIsLock() {
		// A purchase type equal to "Free" in any letter case, for example "FREE", forces "0"
		// whatever isLock holds; a null type skips the check instead of throwing.
		if (getChannelPurchaseType()!=null && getChannelPurchaseType().equalsIgnoreCase("Free")){
			return "0";
		}
		return isLock;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	public String getSingers() {
		return singers;
	}

	public void setSingers(String singers) {
		this.singers = singers;
	}

	/**
	 * Reads and writes the same field as getFavourite and setFavourite, so either pair can be
	 * used.
	 */
	public Boolean getIsFavourite() {
		return isFavourite;
	}

	public void setIsFavourite(Boolean favourite) {
		isFavourite = favourite;
	}

	public String getGenres() {
		return genres;
	}

	public void setGenres(String genres) {
		this.genres = genres;
	}
}
