/*
 * Holds three string values from the configuration's "ContentAvailability" object, one each for
 * radio, channels and VODs; Data in this package exposes it through getContentAvailability.
 */
package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentAvailability {

    @SerializedName("Radio")
    @Expose
    private String Radio;

    @SerializedName("Channels")
    @Expose
    private String Channels;
    @SerializedName("Vods")
    @Expose
    private String Vods;

    public String getRadio() {
        return Radio;
    }

    /**
     * Assigns without "this" because the parameter differs from the field only in letter case.
     */
    public void setRadio(String radio) {
        Radio = radio;
    }

    public String getChannels() {
        return Channels;
    }

    public void setChannels(String channels) {
        this.Channels = channels;
    }

    public String getVods() {
        return Vods;
    }

    public void setVods(String vods) {
        this.Vods = vods;
    }


}
