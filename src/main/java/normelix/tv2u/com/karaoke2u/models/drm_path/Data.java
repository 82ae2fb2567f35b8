/*
 * Gson-bound playback details for a channel or item: stream URLs and their type, title, image,
 * play counts, expiry time, subscription fields and a lock flag. Nearly all values are kept as raw
 * strings with no parsing. The one derived value is the lock flag: getIsLock forces "0" for items
 * whose ChannelPurchaseType is "Free", so callers see a free item as unlocked whatever the server
 * sent in IsLock.
 */
package normelix.tv2u.com.karaoke2u.models.drm_path;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class Data {

    @SerializedName("ExpirationTime")
    @Expose
    private String ExpirationTime;
    @SerializedName("ChannelPurchaseType")
    @Expose
    private String ChannelPurchaseType;
    @SerializedName("IsLock")
    @Expose
    private String IsLock;
    @SerializedName("Title")
    @Expose
    private String Title;

    /**
     * Held as a String, not a number, so callers that need a count must parse it themselves.
     */
    @SerializedName("PlayCounts")
    @Expose
    private String PlayCounts;

    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;

    /**
     * Boxed Boolean, so an absent "Subscribe" key stays null, which is distinct from false;
     * unboxing it without a null check throws NullPointerException.
     */
    @SerializedName("Subscribe")
    @Expose
    private Boolean subscribe;


    @SerializedName("ActualStreamURL")
    @Expose
    private String ActualStreamURL;

    @SerializedName("SubscriptionType")
    @Expose
    private String SubscriptionType;
    @SerializedName("SubscribedPackage")
    @Expose
    private String SubscribedPackage;

    @SerializedName("StreamURL")
    @Expose
    private String StreamURL;
    @SerializedName("StreamURLType")
    @Expose
    private String StreamURLType;

    public String getExpirationTime() {
        return ExpirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        ExpirationTime = expirationTime;
    }


    public String getChannelPurchaseType() {
        return ChannelPurchaseType;
    }

    public void setChannelPurchaseType(String channelPurchaseType) {
        ChannelPurchaseType = channelPurchaseType;
    }

    /**
     * Returns "0" when ChannelPurchaseType matches "Free" ignoring case, so "FREE" or "free" both
     * count. Otherwise it returns the stored IsLock, which may be null. For example,
     * ChannelPurchaseType "Free" with IsLock "1" yields "0". setIsLock still stores its argument,
     * so the stored value shows again if ChannelPurchaseType later becomes anything other than
     * "Free" or null.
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

    public String getPlayCounts() {
        return PlayCounts;
    }

    public void setPlayCounts(String playCounts) {
        PlayCounts = playCounts;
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

    public String getActualStreamURL() {
        return ActualStreamURL;
    }

    public void setActualStreamURL(String actualStreamURL) {
        ActualStreamURL = actualStreamURL;
    }


    /**
     * Lowercase "s" in getsubscribe and setsubscribe; any code that calls them must use that exact
     * spelling.
     */
    public Boolean getsubscribe() {
        return subscribe;
    }

    public void setsubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getSubscriptionType() {
        return SubscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        SubscriptionType = subscriptionType;
    }

    public String getSubscribedPackage() {
        return SubscribedPackage;
    }

    public void setSubscribedPackage(String subscribedPackage) {
        SubscribedPackage = subscribedPackage;
    }

    public String getStreamURL() {
        return StreamURL;
    }

    public void setStreamURL(String streamURL) {
        StreamURL = streamURL;
    }

    public String getStreamURLType() {
        return StreamURLType;
    }

    public void setStreamURLType(String streamURLType) {
        StreamURLType = streamURLType;
    }
}
