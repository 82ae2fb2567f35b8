package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Facebook sign-in setting of SocialSigninSettings: Enable is "1" to show the Facebook button.
 */
public class Facebook {

    /**
     * Kept as a String: a JSON number 1 also arrives as "1", so compare the text.
     */
    @SerializedName("Enable")
    @Expose
    private String Enable;

    public String getEnable() {
        return Enable;
    }

    public void setEnable(String enable) {
        Enable = enable;
    }
}
