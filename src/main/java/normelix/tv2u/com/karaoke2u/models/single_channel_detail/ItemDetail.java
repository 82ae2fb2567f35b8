/*
 * Holds one channel's detail as Gson parses it from JSON, binding each field to the key in its
 * @SerializedName. It carries stream and backup stream addresses, their resolutions, several flags
 * and a list of Program entries. Every scalar value, flags included, is kept as a String, so
 * callers compare text rather than booleans or numbers. The accessors are plain field reads and
 * writes except getIsLock, which checks ChannelPurchaseType before falling back to the stored lock
 * value. Because the class is Serializable, serializing an instance with a non-null programs list
 * also needs each Program to be serializable.
 */
package normelix.tv2u.com.karaoke2u.models.single_channel_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ItemDetail implements Serializable {

    /**
     * The field keeps the capitalised JSON key as its name, so its setter assigns it without this,
     * relying on the parameter's different letter case.
     */
    @SerializedName("ChannelPurchaseType")
    @Expose
    private String ChannelPurchaseType;
    @SerializedName("ChannelType")
    @Expose
    private String ChannelType;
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
    @SerializedName("BackUpStream")
    @Expose
    private String backUpStream;
    @SerializedName("StreamResolutions")
    @Expose
    private String streamResolutions;
    @SerializedName("BackUpStreamResolutions")
    @Expose
    private String backUpStreamResolutions;
    @SerializedName("IsHD")
    @Expose
    private String isHD;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("PurchaseType")
    @Expose
    private String purchaseType;
    @SerializedName("CatchupMode")
    @Expose
    private String catchupMode;
    /**
     * The value stored here is not always what getIsLock returns; see that method.
     */
    @SerializedName("IsLock")
    @Expose
    private String isLock;

    /**
     * Starts as null, so getPrograms returns null rather than an empty list when the JSON has no
     * Programs key, and callers must check before iterating.
     */
    @SerializedName("Programs")
    @Expose
    private List<Program> programs = null;

    public String getChannelPurchaseType() {
        return ChannelPurchaseType;
    }

    public void setChannelPurchaseType(String channelPurchaseType) {
        ChannelPurchaseType = channelPurchaseType;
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

    public String getBackUpStream() {
        return backUpStream;
    }

    public void setBackUpStream(String backUpStream) {
        this.backUpStream = backUpStream;
    }

    public String getStreamResolutions() {
        return streamResolutions;
    }

    public void setStreamResolutions(String streamResolutions) {
        this.streamResolutions = streamResolutions;
    }

    public String getBackUpStreamResolutions() {
        return backUpStreamResolutions;
    }

    public void setBackUpStreamResolutions(String backUpStreamResolutions) {
        this.backUpStreamResolutions = backUpStreamResolutions;
    }

    public String getIsHD() {
        return isHD;
    }

    public void setIsHD(String isHD) {
        this.isHD = isHD;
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
        return catchupMode;
    }

    public void setCatchupMode(String catchupMode) {
        this.catchupMode = catchupMode;
    }

    /**
     * Checks ChannelPurchaseType before the stored flag: "Free" in any letter case yields "0", so
     * "FREE" with isLock "1" still gives "0". A null or any other purchase type, such as "Paid",
     * returns isLock unchanged, which may itself be null. The null test must come first, or
     * equalsIgnoreCase would be called on null and throw.
     */
    public String getIsLock() {
        if (getChannelPurchaseType() != null && getChannelPurchaseType().equalsIgnoreCase("Free"))
            return "0";
        else
            return isLock;
    }

    /**
     * Stores the raw flag only; for a free channel the getter still reports "0" whatever is set
     * here.
     */
    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public List<Program> getPrograms() {
        return programs;
    }

    public void setPrograms(List<Program> programs) {
        this.programs = programs;
    }

}
