/*
 * Gson fills the two nested settings objects. A key absent from the JSON leaves its field null, so
 * check it before calling getEnable.
 */
package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Which social sign-in buttons SignInFragment shows.
 */
public class SocialSigninSettings {

    @SerializedName("Facebook")
    @Expose
    private Facebook Facebook;
    /**
     * Google extends Facebook, so this entry parses the same Enable key.
     */
    @SerializedName("Google")
    @Expose
    private Google Google;

    public Facebook getFacebook() {
        return Facebook;
    }

    public void setFacebook(Facebook facebook) {
        Facebook = facebook;
    }

    public Google getGoogle() {
        return Google;
    }

    public void setGoogle(Google google) {
        Google = google;
    }
}
