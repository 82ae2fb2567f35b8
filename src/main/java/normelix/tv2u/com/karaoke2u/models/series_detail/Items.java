/*
 * Holds one JSON entry for Gson in String fields, with a getter and setter each, including
 * EpisodeID and EpisodeNum alongside the item keys. It implements Serializable, so Java
 * serialization can write an instance, and all its fields are Strings, which are serializable.
 */
package normelix.tv2u.com.karaoke2u.models.series_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Cloneable lets Object.clone copy the object field by field. Every field is a String, so a
 * shallow copy shares only immutable values.
 */
public class Items implements Cloneable,Serializable {

    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("ItemID")
    @Expose
    private String ItemID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;
    @SerializedName("EpisodeID")
    @Expose
    private String EpisodeID;
    /**
     * EpisodeNum is text, so sorting episodes by it compares strings. For example, "10" sorts
     * before "2" unless callers parse the value first.
     */
    @SerializedName("EpisodeNum")
    @Expose
    private String EpisodeNum;
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("PurchaseType")
    @Expose
    private String PurchaseType;
    @SerializedName("Stream")
    @Expose
    private String Stream;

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

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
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

    public String getStream() {
        return Stream;
    }

    public void setStream(String stream) {
        Stream = stream;
    }

    public String getEpisodeNum() {
        return EpisodeNum;
    }

    public void setEpisodeNum(String episodeNum) {
        EpisodeNum = episodeNum;
    }

    public String getEpisodeID() {
        return EpisodeID;
    }

    public void setEpisodeID(String episodeID) {
        EpisodeID = episodeID;
    }
}
