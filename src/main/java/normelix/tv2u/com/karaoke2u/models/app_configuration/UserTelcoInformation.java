package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "UserTelcoInformation" object of the configuration: MDN is the operator number detected for
 * this device, empty when none was. SplashScreen reads it.
 */
public class UserTelcoInformation {

    @SerializedName("MDN")
    @Expose
    private String MDN;

    /**
     * No setter: only Gson fills MDN, and a missing key leaves it null.
     */
    public String getMDN() {
        return MDN;
    }
}
