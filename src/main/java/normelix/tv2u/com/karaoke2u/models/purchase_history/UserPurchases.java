/*
 * Describes one past purchase as Gson decodes it from JSON. Each field is tied to the key in its
 * @SerializedName annotation and exposed through a plain getter and setter. Text fields stay null
 * when their key is missing, while the numeric fields SubscribedAt, ChannelsCount and
 * ExpiringAtTimeStamp fall back to 0. Expiry is carried twice, as the ExpiringAt text and as the
 * ExpiringAtTimeStamp number, and nothing here keeps the two in step.
 */
package normelix.tv2u.com.karaoke2u.models.purchase_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPurchases {

    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Price")
    @Expose
    private String Price;
    @SerializedName("ExpiringAt")
    @Expose
    private String ExpiringAt;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Status")
    @Expose
    private String Status;
    /**
     * Read as a long; a missing key gives 0, which callers cannot tell apart from a real zero
     * value.
     */
    @SerializedName("SubscribedAt")
    @Expose
    private long SubscribedAt;
    @SerializedName("ItemID")
    @Expose
    private String ItemID;
    @SerializedName("DurationType")
    @Expose
    private String DurationType;
    /**
     * An int here, unlike the string ActivePackage uses for the same key, so a fractional or
     * non-numeric value makes decoding fail.
     */
    @SerializedName("ChannelsCount")
    @Expose
    private int ChannelsCount;
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;
    @SerializedName("Currency")
    @Expose
    private String Currency;
    /**
     * Set independently of ExpiringAt; updating one through its setter leaves the other unchanged.
     */
    @SerializedName("ExpiringAtTimeStamp")
    @Expose
    private long ExpiringAtTimeStamp;
    @SerializedName("PaymentGateway")
    @Expose
    private String PaymentGateway;

    public String getPaymentGateway() {
        return PaymentGateway;
    }

    public void setPaymentGateway(String PaymentGateway) {
        this.PaymentGateway = PaymentGateway;
    }

    public long getExpiringAtTimeStamp() {
        return ExpiringAtTimeStamp;
    }

    public void setExpiringAtTimeStamp(long ExpiringAtTimeStamp) {
        this.ExpiringAtTimeStamp = ExpiringAtTimeStamp;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getExpiringAt() {
        return ExpiringAt;
    }

    public void setExpiringAt(String ExpiringAt) {
        this.ExpiringAt = ExpiringAt;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public long getSubscribedAt() {
        return SubscribedAt;
    }

    public void setSubscribedAt(long SubscribedAt) {
        this.SubscribedAt = SubscribedAt;
    }

    /**
     * Exposes the ItemID field under a different accessor name; getContentID and setContentID both
     * read and write the value stored under the JSON key ItemID.
     */
    public String getContentID() {
        return ItemID;
    }

    public void setContentID(String ContentID) {
        this.ItemID = ContentID;
    }

    public String getDurationType() {
        return DurationType;
    }

    public void setDurationType(String DurationType) {
        this.DurationType = DurationType;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String ImageURL) {
        this.ImageURL = ImageURL;
    }

    public int getChannelsCount() {
        return ChannelsCount;
    }

    public void setChannelsCount(int ChannelsCount) {
        this.ChannelsCount = ChannelsCount;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }
}
