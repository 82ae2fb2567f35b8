/*
 * Top-level payload of the app configuration response, bound by Gson into typed lists, nested
 * setting objects and plain string flags. TermsConditionFragment deserializes the stored
 * configuration and reads its Translations for screen labels. Each getter and setter stores or
 * returns the reference directly, with no copying or validation, so a list obtained from a getter
 * is the live list inside this object. Most list fields start as empty ArrayLists, other object
 * and string fields start null, and CacheExpire starts at 0.
 */
package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.models.app_configuration.translations.Translations;
import normelix.tv2u.com.karaoke2u.models.available_language.AvailableLanguages;

public class Data {

    /**
     * Gson creates this class through its implicit no-argument constructor, so these initializers
     * run: a list whose key is absent stays empty, while a key present with a null value replaces
     * it with null.
     */
    @SerializedName("Configurations")
    @Expose
    private List<Configuration> Configurations = new ArrayList<>();
    /**
     * Field names equal their type names here; the fully qualified types in the accessors below
     * name this package's classes explicitly.
     */
    @SerializedName("SystemOwner")
    @Expose
    private SystemOwner SystemOwner;
    /**
     * Read by TermsConditionFragment for the terms heading and the agree-button label.
     */
    @SerializedName("Translations")
    @Expose
    private Translations Translations;

    @SerializedName("SocialSigninSettings")
    @Expose
    private SocialSigninSettings SocialSigninSettings;
    @SerializedName("ImageDefaultCDN")
    @Expose
    private String ImageDefaultCDN;
    @SerializedName("ChatAvailability")
    @Expose
    private String ChatAvailability;
    @SerializedName("withoutlogin_browsing")
    @Expose
    private String withoutlogin_browsing;
    /**
     * Primitive int, so an absent key leaves 0 and the getter never returns null.
     */
    @SerializedName("CacheExpire")
    @Expose
    private int CacheExpire;
    /**
     * Unlike the lists around it, this one has no initializer and is null when the key is absent.
     */
    @SerializedName("AllTranslations")
    @Expose
    private List<AllTranslations> AllTranslations;
    /**
     * Bound from the JSON key "AndroidPaymentRestriction", while the Java name and accessors use
     * the iOS spelling, so searching by key and by field name gives different results.
     */
    @SerializedName("AndroidPaymentRestriction")
    @Expose
    private String iOSPaymentRestriction;
    @SerializedName("Voucher")
    @Expose
    private Voucher voucher;
    /**
     * Exposes the Radio, Channels and Vods strings defined in ContentAvailability.
     */
    @SerializedName("ContentAvailability")
    @Expose
    private ContentAvailability ContentAvailability;
    @SerializedName("SystemLanguages")
    @Expose
    private List<SystemLanguage> SystemLanguages = new ArrayList<>();
    @SerializedName("Genres")
    @Expose
    private List<Genre> Genres = new ArrayList<>();
    @SerializedName("Tabs")
    @Expose
    private List<Tab> Tabs = new ArrayList<>();
    @SerializedName("Countries")
    @Expose
    private List<Country> Countries = new ArrayList<>();
    @SerializedName("ParentalAgeGroups")
    @Expose
    private List<ParentalAgeGroups> ParentalAgeGroups = new ArrayList<>();
    @SerializedName("GeoBlock")
    @Expose
    private String GeoBlock;
    @SerializedName("AppBuildVersions")
    @Expose
    private AppBuildVersions AppBuildVersions;
    @SerializedName("UserTelcoInformation")
    @Expose
    private UserTelcoInformation UserTelcoInformation;
    /**
     * Both this and withoutlogin_browsing are strings bound from separate keys; nothing here
     * relates the two.
     */
    @SerializedName("isBrowsingAllowed")
    @Expose
    private String isBrowsingAllowed;
    /**
     * AvailableLanguages comes from the available_language package, not this one.
     */
    @SerializedName("AvailableLanguages")
    @Expose
    private List<AvailableLanguages> AvailableLanguages = new ArrayList<>();

    /**
     * Lowercase field name, unlike most fields here; binding uses only the annotation key
     * "StaticPages".
     */
    @SerializedName("StaticPages")
    @Expose
    private StaticPages staticPages;

    /**
     * Boxed Boolean: null when the key is absent, so unboxing it directly would throw.
     */
    @SerializedName("multiple_subscription")
    @Expose
    private Boolean multiple_subscription;
    /**
     * The declared type is ThirdPartyMarketplace while the key and field use "Thirdparty"; Java is
     * case-sensitive, so the type name must keep its capital P.
     */
    @SerializedName("ThirdpartyMarketplace")
    @Expose
    private ThirdPartyMarketplace ThirdpartyMarketplace;

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    /**
     * Returns the stored object, which is null when the response had no "SocialSigninSettings"
     * key, as with every object field here that has no initializer.
     */
    public normelix.tv2u.com.karaoke2u.models.app_configuration.SocialSigninSettings getSocialSigninSettings() {
        return SocialSigninSettings;
    }

    public void setSocialSigninSettings(normelix.tv2u.com.karaoke2u.models.app_configuration.SocialSigninSettings socialSigninSettings) {
        SocialSigninSettings = socialSigninSettings;
    }

    public String getImageDefaultCDN() {
        return ImageDefaultCDN;
    }

    public void setImageDefaultCDN(String imageDefaultCDN) {
        ImageDefaultCDN = imageDefaultCDN;
    }

    public String getChatAvailability() {
        return ChatAvailability;
    }

    public void setChatAvailability(String chatAvailability) {
        ChatAvailability = chatAvailability;
    }

    public normelix.tv2u.com.karaoke2u.models.app_configuration.SystemOwner getSystemOwner() {
        return SystemOwner;
    }

    public void setSystemOwner(normelix.tv2u.com.karaoke2u.models.app_configuration.SystemOwner systemOwner) {
        SystemOwner = systemOwner;
    }

    public String getWithoutlogin_browsing() {
        return withoutlogin_browsing;
    }

    public void setWithoutlogin_browsing(String withoutlogin_browsing) {
        this.withoutlogin_browsing = withoutlogin_browsing;
    }

    public int getCacheExpire() {
        return CacheExpire;
    }

    public void setCacheExpire(int cacheExpire) {
        CacheExpire = cacheExpire;
    }

    public Translations getTranslations() {
        return Translations;
    }

    public void setTranslations(Translations translations) {
        Translations = translations;
    }

    public List<AllTranslations> getAllTranslations() {
        return AllTranslations;
    }

    public void setAllTranslations(List<AllTranslations> allTranslations) {
        AllTranslations = allTranslations;
    }

    public String getiOSPaymentRestriction() {
        return iOSPaymentRestriction;
    }

    public void setiOSPaymentRestriction(String iOSPaymentRestriction) {
        this.iOSPaymentRestriction = iOSPaymentRestriction;
    }

    public normelix.tv2u.com.karaoke2u.models.app_configuration.ContentAvailability getContentAvailability() {
        return ContentAvailability;
    }

    public void setContentAvailability(normelix.tv2u.com.karaoke2u.models.app_configuration.ContentAvailability contentAvailability) {
        ContentAvailability = contentAvailability;
    }

    public List<Configuration> getConfigurations() {
        return Configurations;
    }

    /**
     * Replaces the list reference; passing null removes the empty-list default that the
     * initializer provided.
     */
    public void setConfigurations(List<Configuration> configurations) {
        Configurations = configurations;
    }

    public List<SystemLanguage> getSystemLanguages() {
        return SystemLanguages;
    }

    public void setSystemLanguages(List<SystemLanguage> systemLanguages) {
        SystemLanguages = systemLanguages;
    }

    public List<Genre> getGenres() {
        return Genres;
    }

    public void setGenres(List<Genre> genres) {
        Genres = genres;
    }

    public List<Tab> getTabs() {
        return Tabs;
    }

    public void setTabs(List<Tab> tabs) {
        Tabs = tabs;
    }

    public List<Country> getCountries() {
        return Countries;
    }

    public void setCountries(List<Country> countries) {
        Countries = countries;
    }

    public List<ParentalAgeGroups> getParentalAgeGroups() {
        return ParentalAgeGroups;
    }

    public void setParentalAgeGroups(List<ParentalAgeGroups> parentalAgeGroups) {
        ParentalAgeGroups = parentalAgeGroups;
    }

    public String getGeoBlock() {
        return GeoBlock;
    }

    public void setGeoBlock(String geoBlock) {
        GeoBlock = geoBlock;
    }

    public normelix.tv2u.com.karaoke2u.models.app_configuration.AppBuildVersions getAppBuildVersions() {
        return AppBuildVersions;
    }

    public void setAppBuildVersions(normelix.tv2u.com.karaoke2u.models.app_configuration.AppBuildVersions appBuildVersions) {
        AppBuildVersions = appBuildVersions;
    }

    public normelix.tv2u.com.karaoke2u.models.app_configuration.UserTelcoInformation getUserTelcoInformation() {
        return UserTelcoInformation;
    }

    public void setUserTelcoInformation(normelix.tv2u.com.karaoke2u.models.app_configuration.UserTelcoInformation userTelcoInformation) {
        UserTelcoInformation = userTelcoInformation;
    }

    public String getIsBrowsingAllowed() {
        return isBrowsingAllowed;
    }

    public void setIsBrowsingAllowed(String isBrowsingAllowed) {
        this.isBrowsingAllowed = isBrowsingAllowed;
    }

    public List<AvailableLanguages> getAvailableLanguages() {
        return AvailableLanguages;
    }

    public void setAvailableLanguages(List<AvailableLanguages> availableLanguages) {
        AvailableLanguages = availableLanguages;
    }

    public StaticPages getStaticPages() {
        return staticPages;
    }

    public void setStaticPages(StaticPages staticPages) {
        this.staticPages = staticPages;
    }

    public Boolean getMultiple_subscription() {
        return multiple_subscription;
    }

    public void setMultiple_subscription(Boolean multiple_subscription) {
        this.multiple_subscription = multiple_subscription;
    }

    public normelix.tv2u.com.karaoke2u.models.app_configuration.ThirdPartyMarketplace getThirdpartyMarketplace() {
        return ThirdpartyMarketplace;
    }

    public void setThirdpartyMarketplace(normelix.tv2u.com.karaoke2u.models.app_configuration.ThirdPartyMarketplace thirdpartyMarketplace) {
        ThirdpartyMarketplace = thirdpartyMarketplace;
    }
}
