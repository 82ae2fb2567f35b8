/*
 * A channel entry in an EPG listing, read from JSON by Gson: ids, title, stream and backup stream,
 * purchase, lock and display flags as strings, EPG start and end times, and the list of Programs
 * on that channel. It implements Serializable, so a whole Item, programs included, can be written
 * with Java serialization, which also requires every Programs element to be serializable. Besides
 * the JSON fields it keeps a local isPlaying flag. As in the playback model, getIsLock forces "0"
 * for channels with a "Free" purchase type.
 */
package normelix.tv2u.com.karaoke2u.models.epg_program;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class Item implements Serializable {
    @SerializedName("ItemID")
    @Expose
    private String itemID;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("ChannelNo")
    @Expose
    private String channelNo;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ImageURL")
    @Expose
    private String imageURL;
    @SerializedName("Stream")
    @Expose
    private String stream;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("PurchaseType")
    @Expose
    private String purchaseType;
    @SerializedName("ColorType")
    @Expose
    private String ColorType;
    @SerializedName("ChannelPurchaseType")
    @Expose
    private String ChannelPurchaseType;
    @SerializedName("IsContentBlock")
    @Expose
    private String IsContentBlock;
    @SerializedName("IsLock")
    @Expose
    private String IsLock;
    @SerializedName("IsHD")
    @Expose
    private String IsHD;
    @SerializedName("CatchupMode")
    @Expose
    private String CatchupMode;

    @SerializedName("ChannelType")
    @Expose
    private String ChannelType;

    @SerializedName("BackUpStream")
    @Expose
    private String BackUpStream;


    @SerializedName("EPGStartTime")
    @Expose
    private String ePGStartTime;
    @SerializedName("EPGEndTime")
    @Expose
    private String ePGEndTime;

    /**
     * Starts as an empty list, so an Item built by either constructor, or parsed from JSON without
     * a "Programs" key, returns an empty list rather than null. An explicit JSON null or
     * setPrograms(null) still replaces it with null.
     */
    @SerializedName("Programs")
    @Expose
    private List<Programs> programs = new ArrayList<>();


    /**
     * Not bound to a JSON key by annotation and not transient, so Java serialization keeps it. It
     * defaults to false and changes only through setPlaying.
     */
    private boolean isPlaying;

    /**
     * Explicit no-arg constructor, required because another constructor is declared. Gson uses it
     * when present, so the programs initializer runs on deserialization.
     */
    public Item() {

    }

    /**
     * Builds an entry from numbers by turning them into strings with String.valueOf. For example,
     * channelNo 5 and itemID 120 are stored as "5" and "120". Every other string field stays null,
     * programs stays empty and isPlaying stays false.
     */
    public Item(int channelNo, int itemID, String title, String imageURL, String stream) {
        setChannelNo(String.valueOf(channelNo));
        setItemID(String.valueOf(itemID));
        setTitle(title);
        setImageURL(imageURL);
        setStream(stream);
    }

    public String getChannelPurchaseType() {
        return ChannelPurchaseType;
    }

    public void setChannelPurchaseType(String channelPurchaseType) {
        ChannelPurchaseType = channelPurchaseType;
    }

    public String getIsContentBlock() {
        return IsContentBlock;
    }

    public void setIsContentBlock(String isContentBlock) {
        IsContentBlock = isContentBlock;
    }

    /**
     * Same rule as the playback model: a ChannelPurchaseType of "Free", ignoring case, yields "0".
     * Otherwise the stored IsLock is returned, possibly null.
     */
    public String getIsLock() {

        if ((getChannelPurchaseType() != null && getChannelPurchaseType().equalsIgnoreCase("Free")))
            return "0";
        else
            return IsLock;
    }

    public void setIsLock(String isLock) {
        IsLock = isLock;
    }

    public String getChannelType() {
        return ChannelType;
    }

    public void setChannelType(String channelType) {
        ChannelType = channelType;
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

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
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

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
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

    public String getCatchupMode() {
        return CatchupMode;
    }

    public void setCatchupMode(String catchupMode) {
        CatchupMode = catchupMode;
    }

    /**
     * Start and end times are returned as the raw JSON strings; this class neither parses nor
     * checks them.
     */
    public String getEPGStartTime() {
        return ePGStartTime;
    }

    public void setEPGStartTime(String ePGStartTime) {
        this.ePGStartTime = ePGStartTime;
    }

    public String getEPGEndTime() {
        return ePGEndTime;
    }

    public void setEPGEndTime(String ePGEndTime) {
        this.ePGEndTime = ePGEndTime;
    }

    public List<Programs> getPrograms() {
        return programs;
    }

    public void setPrograms(List<Programs> programs) {
        this.programs = programs;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getColorType() {
        return ColorType;
    }

    public void setColorType(String colorType) {
        ColorType = colorType;
    }

    public String getIsHD() {
        return IsHD;
    }

    public void setIsHD(String isHD) {
        IsHD = isHD;
    }

    public String getBackUpStream() {
        return BackUpStream;
    }

    public void setBackUpStream(String backUpStream) {
        BackUpStream = backUpStream;
    }
}
