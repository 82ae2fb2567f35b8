package normelix.tv2u.com.karaoke2u.models.available_language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Texts of the language picker in every available language. It travels inside the Serializable
 * available_language.Data, so it is Serializable too. The keys and accessor names are lower-case,
 * as the element class names are.
 */
public class LanguagesScreenTranslations implements Serializable {

    /**
     * The "continue" button text, one entry per language code.
     */
    @SerializedName("continue_text")
    @Expose
    private List<continue_text> continue_text = new ArrayList<>();
    /**
     * The screen title, one entry per language code.
     */
    @SerializedName("screen_language_name")
    @Expose
    private List<screen_language_name> screen_language_name = new ArrayList<>();

    /**
     * Both lists start empty and stay empty when the key is absent, but an explicit JSON null
     * replaces them with null, so check before iterating.
     */
    public List<continue_text> getcontinue_text() {
        return continue_text;
    }

    /**
     * The setter keeps the given list, not a copy.
     */
    public void setcontinue_text(List<continue_text> continue_text) {
        this.continue_text = continue_text;
    }

    public List<screen_language_name> getscreen_language_name() {
        return screen_language_name;
    }

    public void setscreen_language_name(List<screen_language_name> screen_language_name) {
        this.screen_language_name = screen_language_name;
    }
}
