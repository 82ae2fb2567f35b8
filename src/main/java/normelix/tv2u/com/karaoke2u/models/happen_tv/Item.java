/*
 * Holds one channel tile of the HappenTV list. Each field is text that Gson fills by its JSON key,
 * and a field stays null when its key is missing from the tile.
 */
package normelix.tv2u.com.karaoke2u.models.happen_tv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One HappenTV channel tile. ID and ChannelID are passed on as string extras to
 * HappenChannelListActivity.
 */
public class Item {

    /**
     * Both IDs are kept as text rather than numbers, so a non-numeric value from the server still
     * parses.
     */
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("ChannelID")
    @Expose
    private String ChannelID;
    @SerializedName("Title")
    @Expose
    private String Title;
    /**
     * The tile's image is given as a URL string, which is loaded separately from this model.
     */
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;

    public String getID() {
        return ID;
    }

    /**
     * The parameter is spelt iD only to differ from the field name; it sets the same ID field that
     * getID returns.
     */
    public void setID(String iD) {
        ID = iD;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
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
}
