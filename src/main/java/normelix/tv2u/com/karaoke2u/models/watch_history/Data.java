/*
 * Gson model for a watch-history response: subscription state plus a list of Section entries. Each
 * field is bound to the JSON key in its @SerializedName, and the accessors only read or write that
 * field.
 */
package normelix.tv2u.com.karaoke2u.models.watch_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("Subscribe")
    @Expose
    private Boolean subscribe;

    @SerializedName("IsRadioSubscribed")
    @Expose
    private Boolean IsRadioSubscribed;

    @SerializedName("SubscriptionType")
    @Expose
    private String subscriptionType;
    @SerializedName("SubscribedPackage")
    @Expose
    private String subscribedPackage;

    /**
     * Starts as null and stays null when the response has no "Sections" key, so callers must
     * null-check getSections() before iterating.
     */
    @SerializedName("Sections")
    @Expose
    private List<Section> sections = null;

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

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    /**
     * Reads the "IsRadioSubscribed" key; as a boxed Boolean it is null when the key is absent.
     */
    public Boolean getRadioSubscribed() {
        return IsRadioSubscribed;
    }

    public void setRadioSubscribed(Boolean radioSubscribed) {
        IsRadioSubscribed = radioSubscribed;
    }
}
