package normelix.tv2u.com.karaoke2u.models.available_language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "continue" button text in one language: LangCode picks the entry matching the chosen language
 * and LangValue is the text shown. Serializable because it travels inside available_language.Data.
 */
public class continue_text implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape; adding or
     * renaming a field makes older serialized copies unreadable.
     */
    @SerializedName("LangCode")
    @Expose
    private String LangCode;
    @SerializedName("LangValue")
    @Expose
    private String LangValue;

    public String getLangCode() {
        return LangCode;
    }

    public void setLangCode(String langCode) {
        LangCode = langCode;
    }

    public String getLangValue() {
        return LangValue;
    }

    public void setLangValue(String langValue) {
        LangValue = langValue;
    }
}
