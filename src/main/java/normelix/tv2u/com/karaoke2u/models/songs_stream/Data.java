/*
 * Gson model for the stream data of one song: its ID, stream address, a lock flag and subscription
 * details. The two Boolean flags are wrapper objects, so they stay null when their key is absent.
 * isLock is a String and, unlike the channel model's getter, is returned exactly as stored.
 */
package normelix.tv2u.com.karaoke2u.models.songs_stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("SongID")
    @Expose
    private String songID;
    @SerializedName("IsLock")
    @Expose
    private String isLock;
    @SerializedName("Stream")
    @Expose
    private String stream;
    @SerializedName("IsRadioSubscribed")
    @Expose
    private Boolean isRadioSubscribed;
    @SerializedName("Subscribe")
    @Expose
    private Boolean subscribe;
    @SerializedName("SubscriptionType")
    @Expose
    private String subscriptionType;
    @SerializedName("SubscribedPackage")
    @Expose
    private String subscribedPackage;

    /**
     * Returns the Boolean wrapper itself. Assigning it to a primitive boolean, or testing it in an
     * if, unboxes it and throws NullPointerException when the key was missing.
     */
    public Boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getSubscribedPackage() {
        return subscribedPackage;
    }

    public void setSubscribedPackage(String subscribedPackage) {
        this.subscribedPackage = subscribedPackage;
    }

    public String getSongID() {
        return songID;
    }

    public void setSongID(String songID) {
        this.songID = songID;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    /**
     * The same null caution as getSubscribe applies here.
     */
    public Boolean getIsRadioSubscribed() {
        return isRadioSubscribed;
    }

    public void setIsRadioSubscribed(Boolean isRadioSubscribed) {
        this.isRadioSubscribed = isRadioSubscribed;
    }

}
