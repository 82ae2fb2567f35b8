package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Terms and conditions page switch of StaticPages: Enabled is 1 to show the page. Primitive, so an
 * absent key reads as 0 (hidden).
 */
public class SystemTermsCheck {

    /**
     * Gson's int reader also accepts a quoted number such as "1"; a JSON null or an absent key
     * leaves 0.
     */
    @SerializedName("Enabled")
    @Expose
    private int Enabled;

    public int getEnabled() {
        return Enabled;
    }

    public void setEnabled(int enabled) {
        Enabled = enabled;
    }
}
