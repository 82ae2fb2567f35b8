package normelix.tv2u.com.karaoke2u.models.available_packages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of AvailablePakages: the main packages, the additional packs (the same package object,
 * flagged as additional by PackageViewActivity) and the user's subscription type ("trial" ...).
 */
public class Data {

    /**
     * Both lists start empty and stay so when the key is absent; an explicit JSON null sets them
     * to null.
     */
    @SerializedName("Packages")
    @Expose
    private List<Package> Packages = new ArrayList<>();
    @SerializedName("AdditionalPacks")
    @Expose
    private List<Package> AdditionalPacks = new ArrayList<>();
    /**
     * SubscriptionType is null when the key is absent; compare it with equals.
     */
    @SerializedName("SubscriptionType")
    @Expose
    private String SubscriptionType;

    public List<Package> getPackages() {
        return Packages;
    }

    public void setPackages(List<Package> packages) {
        Packages = packages;
    }

    public List<Package> getAdditionalPacks() {
        return AdditionalPacks;
    }

    public void setAdditionalPacks(List<Package> additionalPacks) {
        AdditionalPacks = additionalPacks;
    }

    public String getSubscriptionType() {
        return SubscriptionType;
    }

    public void setSubscriptionType(String subscriptionType) {
        SubscriptionType = subscriptionType;
    }
}
