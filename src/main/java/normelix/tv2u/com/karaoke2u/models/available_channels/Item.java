/*
 * Gson model of one available-channel entry. It holds main and backup stream URLs, each with its
 * own resolutions string, plus display text, a channel number and a set of string flags. Almost
 * every accessor reads or writes its field unchanged. The exception is getIsLock, which derives
 * the lock state from the channel purchase type, so callers see free channels as unlocked. The
 * purchase type has a getter but no setter, so only deserialization fills it.
 */
package normelix.tv2u.com.karaoke2u.models.available_channels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Description")
    @Expose
    private String Description;
    @SerializedName("Stream")
    @Expose
    private String Stream;
    /**
     * Boxed Integer, null when "ChannelNo" is absent; unboxing it into an int in that case throws
     * NullPointerException.
     */
    @SerializedName("ChannelNo")
    @Expose
    private Integer ChannelNo;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;
    @SerializedName("ItemID")
    @Expose
    private String ItemID;
    @SerializedName("CatchupMode")
    @Expose
    private String CatchupMode;
    @SerializedName("ChannelType")
    @Expose
    private String ChannelType;
    @SerializedName("PurchaseType")
    @Expose
    private String PurchaseType;
    /**
     * Read by getIsLock, where the value "Free" in any letter case overrides IsLock.
     */
    @SerializedName("ChannelPurchaseType")
    @Expose
    private String ChannelPurchaseType;
    /**
     * Raw lock value from the response; read it through getIsLock, which may replace it.
     */
    @Expose
    @SerializedName("IsLock")
    private String IsLock;
    @SerializedName("StreamResolutions")
    @Expose
    private String StreamResolutions;
    @SerializedName("BackUpStreamResolutions")
    @Expose
    private String BackUpStreamResolutions;
    @SerializedName("IsContentBlock")
    @Expose
    private String IsContentBlock;
    @SerializedName("IsHD")
    @Expose
    private String IsHD;
    /**
     * Initialised to an empty string, so when Gson builds the object through the no-argument
     * constructor and "IsChat" is missing, getIsChat returns "" instead of null. An explicit JSON
     * null still overwrites it.
     */
    @SerializedName("IsChat")
    @Expose
    private String IsChat="";
    @SerializedName("BackUpStream")
    @Expose
    private String BackUpStream;


    public String getChannelPurchaseType() {
        return ChannelPurchaseType;
    }

    public String getIsChat() {
        return IsChat;
    }

    public void setIsChat(String isChat) {
        IsChat = isChat;
    }

    public String getIsContentBlock() {
        return IsContentBlock;
    }

    public void setIsContentBlock(String isContentBlock) {
        IsContentBlock = isContentBlock;
    }

    public String getIsHD() {
        return IsHD;
    }

    public void setIsHD(String isHD) {
        IsHD = isHD;
    }

    public String getChannelType() {
        return ChannelType;
    }

    public void setChannelType(String channelType) {
        ChannelType = channelType;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public Integer getChannelNo() {
        return ChannelNo;
    }

    public void setChannelNo(Integer channelNo) {
        ChannelNo = channelNo;
    }


    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {
        Description = description;
    }

    public String getStream() {
        return Stream;
    }
    public void setStream(String stream) {
        Stream = stream;
    }

    public String getPurchaseType() {
        return PurchaseType;
    }
    public void setPurchaseType(String purchaseType) {
        PurchaseType = purchaseType;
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

    public String getCatchupMode() {
        return CatchupMode;
    }
    public void setCatchupMode(String catchupMode) {
        CatchupMode = catchupMode;
    }

    /**
     * Returns "0" when the channel purchase type equals "Free" ignoring case, and otherwise
     * returns the stored IsLock unchanged. For example, ChannelPurchaseType "FREE" with IsLock "1"
     * yields "0", while a null purchase type yields IsLock, which may itself be null. The null
     * check comes first so equalsIgnoreCase is never called on null.
     */
    public String getIsLock() {
        if(getChannelPurchaseType()!=null&&getChannelPurchaseType().equalsIgnoreCase("Free")){
            return "0";
        }else
        return IsLock;
    }

    public void setIsLock(String isLock) {
        IsLock = isLock;
    }

    public String getBackUpStreamResolutions() {
        return BackUpStreamResolutions;
    }

    public void setBackUpStreamResolutions(String backUpStreamResolutions) {
        BackUpStreamResolutions = backUpStreamResolutions;
    }

    public String getStreamResolutions() {
        return StreamResolutions;
    }

    public void setStreamResolutions(String streamResolutions) {
        StreamResolutions = streamResolutions;
    }

    public String getBackUpStream() {
        return BackUpStream;
    }

    public void setBackUpStream(String backUpStream) {
        BackUpStream = backUpStream;
    }
}
