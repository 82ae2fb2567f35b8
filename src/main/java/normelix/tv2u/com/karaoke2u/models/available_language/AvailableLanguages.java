/*
 * Gson model of one selectable language: its id, English and native names, code, flag image, and
 * string flags for the default choice and right-to-left layout. Every accessor reads or writes a
 * single field without conversion. Serializable lets a whole entry be passed where Java
 * serialization is used.
 */
package normelix.tv2u.com.karaoke2u.models.available_language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AvailableLanguages implements Serializable {

    @SerializedName("LanguageID")
    @Expose
    private String LanguageID;
    @SerializedName("LangName")
    @Expose
    private String LangName;
    @SerializedName("LangCode")
    @Expose
    private String LangCode;
    @SerializedName("NativeName")
    @Expose
    private String NativeName;
    @SerializedName("FlagImageUrl")
    @Expose
    private String FlagImageUrl;
    @SerializedName("IsDefault")
    @Expose
    private String IsDefault;
    /**
     * Kept as the string from the response rather than a boolean, so callers must compare its
     * text; no parsing happens here.
     */
    @SerializedName("IsRtl")
    @Expose
    private String IsRtl;

    /**
     * Bound to the lowercase "flag" key, separate from FlagImageUrl; the two are stored and
     * returned independently.
     */
    @SerializedName("flag")
    @Expose
    private String flag;

    public String getFlagImageUrl() {
        return FlagImageUrl;
    }

    public void setFlagImageUrl(String flagImageUrl) {
        FlagImageUrl = flagImageUrl;
    }


    /**
     * Returns LanguageID; the setter for the same field is setLanguageID.
     */
    public String getanguageID() {
        return LanguageID;
    }

    public void setLanguageID(String languageID) {
        LanguageID = languageID;
    }

    public String getLangCode() {
        return LangCode;
    }

    public void setLangCode(String langCode) {
        LangCode = langCode;
    }

    public String getNativeName() {
        return NativeName;
    }

    public void setNativeName(String nativeName) {
        NativeName = nativeName;
    }

    public String getLangName() {
        return LangName;
    }

    public void setLangName(String langName) {
        LangName = langName;
    }

    public String getflag() {
        return flag;
    }

    public void setflag(String flag) {
        this.flag = flag;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public String getIsRtl() {
        return IsRtl;
    }

    public void setIsRtl(String isRtl) {
        IsRtl = isRtl;
    }
}
