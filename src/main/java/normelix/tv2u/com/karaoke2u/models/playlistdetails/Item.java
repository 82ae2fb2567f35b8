package normelix.tv2u.com.karaoke2u.models.playlistdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A song as the music player and its queue hold it. It is the song object of sItem plus the fields
 * the player needs besides: the album ID (AlbumIDs), the singer IDs, the play count, the stream
 * URL, the description and the purchase type. The player passes lists of it in Bundles, so it stays
 * Serializable through sItem.
 */
public class Item extends sItem {

    /**
     * Every field added here must be Serializable. Otherwise putting a list of items into a Bundle
     * fails.
     */
    @SerializedName("AlbumIDs")
    @Expose
    private String AlbumIDs;
    @SerializedName("SingerIDs")
    @Expose
    private String SingerIDs;
    /**
     * This is text, not a number, and it is null when the key is absent. Parse it before counting
     * with it.
     */
    @SerializedName("PlayCounts")
    @Expose
    private String PlayCounts;
    @SerializedName("Stream")
    @Expose
    private String Stream;
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("PurchaseType")
    @Expose
    private String PurchaseType;

    public String getAlbumIDs() {
        return AlbumIDs;
    }

    public void setAlbumIDs(String albumIDs) {
        AlbumIDs = albumIDs;
    }

    public void setSingerIDs(String singerIDs) {
        SingerIDs = singerIDs;
    }

    public String getPlayCounts() {
        return PlayCounts;
    }

    public void setPlayCounts(String playCounts) {
        PlayCounts = playCounts;
    }

    public String getStream() {
        return Stream;
    }

    public void setStream(String stream) {
        Stream = stream;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setPurchaseType(String purchaseType) {
        PurchaseType = purchaseType;
    }
}
