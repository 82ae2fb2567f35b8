/*
 * Groups the purchase-history payload that Gson decodes: category and purchase lists, active
 * packages and the subscription state. The getters hand back the internal lists themselves, so a
 * caller that adds to or clears one changes this object.
 */
package normelix.tv2u.com.karaoke2u.models.purchase_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    /**
     * Starts as an empty list, so a response without this key yields an empty list, while an
     * explicit JSON null or a null passed to the setter leaves null.
     */
    @SerializedName("Categories")
    @Expose
    private List<Categories> Categories = new ArrayList<>();
    @SerializedName("UserPurchases")
    @Expose
    private List<UserPurchases> UserPurchases = new ArrayList<>();
    /**
     * Primitive, so it reads false when the key is absent.
     */
    @SerializedName("Subscribe")
    @Expose
    private boolean Subscribe;
    /**
     * Bound to the JSON key ActivePackage despite the field name; the payload may list several
     * packages.
     */
    @SerializedName("ActivePackage")
    @Expose
    private List<ActivePackage> activePackageList = new ArrayList<>();
    @SerializedName("SubscribedPackage")
    @Expose
    private String SubscribedPackage;
    @SerializedName("SubscriptionType")
    @Expose
    private String SubscriptionType;

    public List<Categories> getCategories() {
        return Categories;
    }

    public void setCategories(List<Categories> categories) {
        this.Categories = categories;
    }

    public List<UserPurchases> getUserPurchases() {
        return UserPurchases;
    }

    public void setUserPurchases(List<UserPurchases> userPurchases) {
        this.UserPurchases = userPurchases;
    }

    public String getSubscribedPackage() {
        return SubscribedPackage;
    }

    public void setUserPurchases(String SubscribedPackage) {
        this.SubscribedPackage = SubscribedPackage;
    }

    public String getSubscriptionType() {
        return SubscriptionType;
    }

    public void setSubscriptionType(String SubscriptionType) {
        this.SubscriptionType = SubscriptionType;
    }

    public boolean getSubscribe() {
        return Subscribe;
    }

    public void setSubscribe(boolean Subscribe) {
        this.Subscribe = Subscribe;
    }

    public List<ActivePackage> getActivePackage() {
        return activePackageList;
    }

    public void setActivePackage(List<ActivePackage> ActivePackage) {
        this.activePackageList = ActivePackage;
    }
}
