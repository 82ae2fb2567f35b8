/*
 * Holds the "Data" object of a movie detail response as Gson fills it: subscription fields, a list
 * of Sections and one ItemDetail, each bound to the JSON key named in its @SerializedName. Gson
 * builds it through the implicit no-arg constructor, so field initializers run before any JSON
 * values are written.
 */
package normelix.tv2u.com.karaoke2u.models.movie_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {
    @Expose
    @SerializedName("Subscribe")
    private Boolean subscribe;
    @Expose
    @SerializedName("SubscribedPackage")
    private String subscribedPackage;
    @Expose
    @SerializedName("SubscriptionType")
    private String SubscriptionType;
    /**
     * Starts as an empty list, so a response with no "Sections" key still gives an empty list; an
     * explicit JSON null for the key replaces it with null.
     */
    @Expose
    @SerializedName("Sections")
    private List<Sections> Sections = new ArrayList<>();
    @Expose
    @SerializedName("ItemDetail")
    private ItemDetail ItemDetail;

    public Boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getSubscribedPackage() {
        return subscribedPackage;
    }

    public void setSubscribedPackage(String subscribedPackage) {
        this.subscribedPackage = subscribedPackage;
    }

    public String getSubscriptionType() {
        return SubscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        SubscriptionType = subscriptionType;
    }

    public List<Sections> getSections() {
        return Sections;
    }

    public void setSections(List<Sections> sections) {
        Sections = sections;
    }

    public ItemDetail getItemDetail() {
        return ItemDetail;
    }

    public void setItemDetail(ItemDetail itemDetail) {
        ItemDetail = itemDetail;
    }
}
