/*
 * Payload of the saved-cards response: subscription state, content-type enable flags and the list
 * of saved cards, bound from JSON by Gson through the SerializedName keys. All flags are boxed
 * Booleans, so absent keys leave null rather than false.
 */
package normelix.tv2u.com.karaoke2u.models.SaveCards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("Subscribe")
    @Expose
    private Boolean subscribe;
    @SerializedName("SubscriptionType")
    @Expose
    private String subscriptionType;
    @SerializedName("SubscribedPackage")
    @Expose
    private String subscribedPackage;
    @SerializedName("TvodEnable")
    @Expose
    private Boolean tvodEnable;
    @SerializedName("SvodEnable")
    @Expose
    private Boolean svodEnable;
    @SerializedName("IsRadioSubscribed")
    @Expose
    private Boolean isRadioSubscribed;
    /**
     * Starts as null and stays null when the response has no "Cards" key, so a result without
     * cards may be null rather than an empty list.
     */
    @SerializedName("Cards")
    @Expose
    private List<Card> cards = null;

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

    public Boolean getTvodEnable() {
        return tvodEnable;
    }

    public void setTvodEnable(Boolean tvodEnable) {
        this.tvodEnable = tvodEnable;
    }

    public Boolean getSvodEnable() {
        return svodEnable;
    }

    public void setSvodEnable(Boolean svodEnable) {
        this.svodEnable = svodEnable;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public Boolean getIsRadioSubscribed() {
        return isRadioSubscribed;
    }

    public void setIsRadioSubscribed(Boolean isRadioSubscribed) {
        this.isRadioSubscribed = isRadioSubscribed;
    }

}
