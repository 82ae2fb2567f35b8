/*
 * A payment gateway entry from a gateway list as parsed by Gson: id, title, image, gateway name,
 * settings, default and auto-renew flags, environment, keys, web URL and merchant id, all held as
 * strings. On top of these it keeps a local isSelected flag, with no JSON key in its annotations,
 * that records which entry is currently chosen.
 */
package normelix.tv2u.com.karaoke2u.models.gateway_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class Gateways {
    private boolean isSelected;
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;
    @SerializedName("Gateway")
    @Expose
    private String Gateway;
    /**
     * Kept as one opaque string; nothing here splits or interprets it.
     */
    @SerializedName("Settings")
    @Expose
    private String Settings;
    /**
     * A string, not a boolean, so callers must compare the text themselves. A missing key gives
     * null, not "false".
     */
    @SerializedName("IsDefault")
    @Expose
    private String IsDefault;
    @SerializedName("Environment")
    @Expose
    private String Environment;
    @SerializedName("PublicKey")
    @Expose
    private String PublicKey;
    @SerializedName("PrivateKey")
    @Expose
    private String PrivateKey;
    @SerializedName("WebURL")
    @Expose
    private String WebURL;
    @SerializedName("MerchantID")
    @Expose
    private String MerchantID;

    /**
     * Also a string flag with no conversion, so null is returned when the response omits
     * "AutoRenew".
     */
    @SerializedName("AutoRenew")
    @Expose
    private String AutoRenew;

    public String getAutoRenew() {
        return AutoRenew;
    }

    public void setAutoRenew(String autoRenew) {
        AutoRenew = autoRenew;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getID() {
        return ID;
    }

    /**
     * Plain assignment with no trimming or validation; the id is stored exactly as given, null
     * included.
     */
    public void setID(String iD) {
        ID = iD;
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

    public String getGateway() {
        return Gateway;
    }

    public void setGateway(String gateway) {
        Gateway = gateway;
    }

    public String getSettings() {
        return Settings;
    }

    public void setSettings(String settings) {
        Settings = settings;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public String getEnvironment() {
        return Environment;
    }

    public void setEnvironment(String environment) {
        Environment = environment;
    }

    public String getPublicKey() {
        return PublicKey;
    }

    public void setPublicKey(String publicKey) {
        PublicKey = publicKey;
    }

    public String getPrivateKey() {
        return PrivateKey;
    }

    public void setPrivateKey(String privateKey) {
        PrivateKey = privateKey;
    }

    public String getWebURL() {
        return WebURL;
    }

    public void setWebURL(String webURL) {
        WebURL = webURL;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }
}
