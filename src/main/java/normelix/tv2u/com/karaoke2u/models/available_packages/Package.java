/*
 * Gson model of one subscription package as read from JSON. It holds identifiers, title and
 * tagline, price strings with a currency code and left and right symbols, duration and
 * billing-cycle data, and nested lists of packs, channels, radios, movies and albums. Every
 * JSON-bound field is a String, Boolean, Integer or list, and the class does no parsing or
 * arithmetic, so callers convert prices and durations themselves. Four plain boolean fields carry
 * no JSON annotations and hold per-instance state set through their setters.
 */
package normelix.tv2u.com.karaoke2u.models.available_packages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Package implements Serializable {

    /**
     * Bound to "PackageID": the Java field name is lowercase but the JSON key keeps the capital,
     * as with title, packageType, price and duration below.
     */
    @SerializedName("PackageID")
    @Expose
    private String packageID;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("TagLine")
    @Expose
    private String TagLine;
    @SerializedName("PackageType")
    @Expose
    private String packageType;
    /**
     * Kept as text exactly as received; no number parsing is done here, so formatting such as
     * decimal places comes from the response.
     */
    @SerializedName("Price")
    @Expose
    private String price;
    /**
     * Text paired with durationType further down; the class does not combine the two.
     */
    @SerializedName("Duration")
    @Expose
    private String duration;

    @SerializedName("AutoRenew")
    @Expose
    private String AutoRenew;
    @SerializedName("GatewayPackageID")
    @Expose
    private String GatewayPackageID;
    @SerializedName("GatewayPackageURL")
    @Expose
    private String GatewayPackageURL;
    /**
     * A string flag, not a boolean, so comparisons must be made on its text.
     */
    @SerializedName("IsBillingCycle")
    @Expose
    private String IsBillingCycle;

    public String getAutoRenew() {
        return AutoRenew;
    }

    public void setAutoRenew(String autoRenew) {
        AutoRenew = autoRenew;
    }

    public String getGatewayPackageID() {
        return GatewayPackageID;
    }

    public void setGatewayPackageID(String gatewayPackageID) {
        GatewayPackageID = gatewayPackageID;
    }

    public String getGatewayPackageURL() {
        return GatewayPackageURL;
    }

    public void setGatewayPackageURL(String gatewayPackageURL) {
        GatewayPackageURL = gatewayPackageURL;
    }

    public String getIsBillingCycle() {
        return IsBillingCycle;
    }

    public void setIsBillingCycle(String isBillingCycle) {
        IsBillingCycle = isBillingCycle;
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagLine() {
        return TagLine;
    }

    public void setTagLine(String tagLine) {
        TagLine = tagLine;
    }


    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }



    /**
     * Field declarations continue here after the first accessors. Java allows members in any order
     * and Gson binds by the annotated key, so position has no effect.
     */
    @SerializedName("PriceCurrencyCode")
    @Expose
    private String PriceCurrencyCode;
    /**
     * Left and right symbols are separate so a caller can put a left symbol before the price or a
     * right symbol after it; this class only stores both.
     */
    @SerializedName("PriceCurrencySymbolLeft")
    @Expose
    private String PriceCurrencySymbolLeft;
    @SerializedName("PriceCurrencySymbolRight")
    @Expose
    private String PriceCurrencySymbolRight;
    @SerializedName("DurationType")
    @Expose
    private String durationType;
    @SerializedName("ProductIdentifier")
    @Expose
    private String productIdentifier;
    /**
     * Boxed Boolean, null when "Enable" is missing; unboxing it with if (getEnable()) would then
     * throw NullPointerException.
     */
    @SerializedName("Enable")
    @Expose
    private Boolean enable;
    /**
     * Boxed Integer with the same null case as enable and subscribe.
     */
    @SerializedName("SubscriptionsCount")
    @Expose
    private Integer subscriptionsCount;
    /**
     * Distinct from IsSubscribed below, which is a String bound to a separate key; the two are
     * stored independently.
     */
    @SerializedName("Subscribe")
    @Expose
    private Boolean subscribe;
    @SerializedName("Country")
    @Expose
    private String country;

    @SerializedName("Description")
    @Expose
    private String Description;

    @SerializedName("ImageUrl")
    @Expose
    private String ImageUrl;

    /**
     * Both price groupings are single strings; this class does not parse any structure inside
     * them.
     */
    @SerializedName("ContractPrices")
    @Expose
    private String ContractPrices;
    @SerializedName("BillingCyclePrices")
    @Expose
    private String BillingCyclePrices;
    @SerializedName("BillingCycleValue")
    @Expose
    private String BillingCycleValue;
    @SerializedName("BillingCycleTitle")
    @Expose
    private String BillingCycleTitle;
    /**
     * Stored as received text with no interpretation here.
     */
    @SerializedName("TVODVisibility")
    @Expose
    private String TVODVisibility;
    @SerializedName("TrialDuration")
    @Expose
    private String TrialDuration;
    @SerializedName("PackageColor")
    @Expose
    private String PackageColor;

    @SerializedName("IsSubscribed")
    @Expose
    private String IsSubscribed;


    /**
     * Nested lists start empty, so a missing key gives an empty list, but an explicit JSON null or
     * a null passed to the setter stores null. The same holds for Channels, Radios, Movies and
     * Album.
     */
    @SerializedName("PackagePacks")
    @Expose
    private List<PackagePacks> PackagePacks = new ArrayList<>();

    @SerializedName("ActualPrice")
    @Expose
    private String ActualPrice;

    @SerializedName("Channels")
    @Expose
    private List<Channels> Channels = new ArrayList<>();

    @SerializedName("Radios")
    @Expose
    private List<Radios> Radios = new ArrayList<>();

    /**
     * Movies and Album both hold VODs elements, read from different keys.
     */
    @SerializedName("Movies")
    @Expose
    private List<VODs> Movies = new ArrayList<>();

    /**
     * Returns only what Gson placed from "MinimumPrice", since no other code in this class writes
     * the field.
     */
    public String getMinimumPrice() {
        return MinimumPrice;
    }

    // The minimum price is only ever taken from the server response.
    public void setMinimumPrice(String minimumPrice) {
    }

    /**
     * Declared after its accessors. Gson writes the field directly by reflection, which is how it
     * gets a value even though setMinimumPrice ignores its argument.
     */
    @SerializedName("MinimumPrice")
    @Expose
    private String MinimumPrice;

    @SerializedName("Album")
    @Expose
    private List<VODs> Album = new ArrayList<>();



    private boolean isSelected;
    private boolean isTabOpen;
    private boolean isHideAdditionalPack;
    private boolean isAdditionalPack;
    /**
     * PackID is a separate key from PackageID; the class keeps both without linking them.
     */
    @SerializedName("PackID")
    @Expose
    private String PackID;


    public String getPackID() {
        return PackID;
    }

    public void setPackID(String packID) {
        PackID = packID;
    }

    public String getPriceCurrencyCode() {
        return PriceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        PriceCurrencyCode = priceCurrencyCode;
    }

    public String getPriceCurrencySymbolLeft() {
        return PriceCurrencySymbolLeft;
    }

    public void setPriceCurrencySymbolLeft(String priceCurrencySymbolLeft) {
        PriceCurrencySymbolLeft = priceCurrencySymbolLeft;
    }

    public String getPriceCurrencySymbolRight() {
        return PriceCurrencySymbolRight;
    }

    public void setPriceCurrencySymbolRight(String priceCurrencySymbolRight) {
        PriceCurrencySymbolRight = priceCurrencySymbolRight;
    }

    public String getDurationType() {
        return durationType;
    }

    public void setDurationType(String durationType) {
        this.durationType = durationType;
    }



    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public Boolean getEnable() {
        return enable;
    }

    /**
     * Accepts null, which leaves the same state as a missing "Enable" key.
     */
    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Integer getSubscriptionsCount() {
        return subscriptionsCount;
    }

    public void setSubscriptionsCount(Integer subscriptionsCount) {
        this.subscriptionsCount = subscriptionsCount;
    }

    public Boolean getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getBillingCycleValue() {
        return BillingCycleValue;
    }

    public void setBillingCycleValue(String billingCycleValue) {
        BillingCycleValue = billingCycleValue;
    }

    public String getBillingCycleTitle() {
        return BillingCycleTitle;
    }

    public void setBillingCycleTitle(String billingCycleTitle) {
        BillingCycleTitle = billingCycleTitle;
    }

    public String getContractPrices() {
        return ContractPrices;
    }

    public void setContractPrices(String contractPrices) {
        ContractPrices = contractPrices;
    }

    public String getBillingCyclePrices() {
        return BillingCyclePrices;
    }

    public void setBillingCyclePrices(String billingCyclePrices) {
        BillingCyclePrices = billingCyclePrices;
    }

    public String getIsSubscribed() {
        return IsSubscribed;
    }

    public void setIsSubscribed(String isSubscribed) {
        IsSubscribed = isSubscribed;
    }

    public String getTrialDuration() {
        return TrialDuration;
    }

    public void setTrialDuration(String trialDuration) {
        TrialDuration = trialDuration;
    }

    public String getPackageColor() {
        return PackageColor;
    }

    public void setPackageColor(String packageColor) {
        PackageColor = packageColor;
    }

    public String getTVODVisibility() {
        return TVODVisibility;
    }

    public void setTVODVisibility(String TVODVisibility) {
        this.TVODVisibility = TVODVisibility;
    }


    /**
     * Returns the live list, not a copy, as do the other list getters, so changes made by the
     * caller alter this package's list.
     */
    public List<PackagePacks> getPackagePacks() {
        return PackagePacks;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show up here.
     */
    public void setPackagePacks(List<PackagePacks> packagePacks) {
        PackagePacks = packagePacks;
    }

    public String getActualPrice() {
        return ActualPrice;
    }

    public void setActualPrice(String actualPrice) {
        ActualPrice = actualPrice;
    }

    public List<Channels> getChannels() {
        return Channels;
    }

    public void setChannels(List<Channels> channels) {
        Channels = channels;
    }

    public List<Radios> getRadios() {
        return Radios;
    }

    public void setRadios(List<Radios> radios) {
        Radios = radios;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isTabOpen() {
        return isTabOpen;
    }

    public void setTabOpen(boolean tabOpen) {
        isTabOpen = tabOpen;
    }

    public boolean isHideAdditionalPack() {
        return isHideAdditionalPack;
    }

    public void setHideAdditionalPack(boolean hideAdditionalPack) {
        isHideAdditionalPack = hideAdditionalPack;
    }

    public boolean isAdditionalPack() {
        return isAdditionalPack;
    }

    public void setAdditionalPack(boolean additionalPack) {
        isAdditionalPack = additionalPack;
    }

    public List<VODs> getMovies() {
        return Movies;
    }

    public void setMovies(List<VODs> movies) {
        Movies = movies;
    }

    public List<VODs> getAlbum() {
        return Album;
    }

    public void setAlbum(List<VODs> album) {
        Album = album;
    }

}
