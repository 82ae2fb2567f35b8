/*
 * Describes the service operator and app-level settings delivered in the configuration. Gson binds
 * mostly snake_case JSON keys onto camelCase fields through SerializedName, and Data in this
 * package holds it under "SystemOwner". Every field is read and written through a plain getter and
 * setter with no checks. All values are strings except the ad-blocker flag, which is an Integer.
 * Renaming a Java field does not affect parsing, but changing an annotation string stops that
 * value from being filled.
 */
package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemOwner {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * The "notify" value is kept as a plain string; no parsing happens here.
     */
    @SerializedName("notify")
    @Expose
    private String notify;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * This key and "playerSecretKey" are camelCase while their neighbours use snake_case; each
     * annotation must match the server key exactly.
     */
    @SerializedName("chromeAppID")
    @Expose
    private String chromeAppID;
    @SerializedName("website_link")
    @Expose
    private String websiteLink;
    @SerializedName("support_email")
    @Expose
    private String supportEmail;
    @SerializedName("play_store_link")
    @Expose
    private String playStoreLink;
    @SerializedName("app_store_link")
    @Expose
    private String appStoreLink;
    @SerializedName("playerSecretKey")
    @Expose
    private String playerSecretKey;
    @SerializedName("email_banner_url")
    @Expose
    private String emailBannerUrl;
    @SerializedName("help_center_link")
    @Expose
    private String helpCenterLink;
    @SerializedName("email_template_color")
    @Expose
    private String emailTemplateColor;
    /**
     * Integer, so an absent key yields null and unboxing to int would throw; the other on/off
     * style fields are strings and keep whatever text the response holds.
     */
    @SerializedName("add_blocker_enable")
    @Expose
    private Integer addBlockerEnable;
    /**
     * Stored as raw strings and never converted to booleans here, so callers decide which values
     * count as enabled.
     */
    @SerializedName("enable_advertisement")
    @Expose
    private String enableAdvertisement;
    @SerializedName("enable_free_content_tag")
    @Expose
    private String enableFreeContentTag;

    /**
     * Each getter returns null when its key was missing from the response, since no field here has
     * an initializer.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getChromeAppID() {
        return chromeAppID;
    }

    public void setChromeAppID(String chromeAppID) {
        this.chromeAppID = chromeAppID;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    /**
     * Accessor order differs from field order; neither affects Gson binding, which goes by the
     * annotation keys.
     */
    public String getAppStoreLink() {
        return appStoreLink;
    }

    public void setAppStoreLink(String appStoreLink) {
        this.appStoreLink = appStoreLink;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public String getPlayerSecretKey() {
        return playerSecretKey;
    }

    public void setPlayerSecretKey(String playerSecretKey) {
        this.playerSecretKey = playerSecretKey;
    }

    public String getEmailBannerUrl() {
        return emailBannerUrl;
    }

    public void setEmailBannerUrl(String emailBannerUrl) {
        this.emailBannerUrl = emailBannerUrl;
    }

    public String getHelpCenterLink() {
        return helpCenterLink;
    }

    public void setHelpCenterLink(String helpCenterLink) {
        this.helpCenterLink = helpCenterLink;
    }

    public Integer getAddBlockerEnable() {
        return addBlockerEnable;
    }

    public void setAddBlockerEnable(Integer addBlockerEnable) {
        this.addBlockerEnable = addBlockerEnable;
    }

    public String getEmailTemplateColor() {
        return emailTemplateColor;
    }

    public void setEmailTemplateColor(String emailTemplateColor) {
        this.emailTemplateColor = emailTemplateColor;
    }

    public String getEnableAdvertisement() {
        return enableAdvertisement;
    }

    public void setEnableAdvertisement(String enableAdvertisement) {
        this.enableAdvertisement = enableAdvertisement;
    }

    public String getEnableFreeContentTag() {
        return enableFreeContentTag;
    }

    public void setEnableFreeContentTag(String enableFreeContentTag) {
        this.enableFreeContentTag = enableFreeContentTag;
    }
}
