package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The latest app build per platform. The home response carries the same object
 * (models.home.AppBuildVersions extends this class).
 */
public class AppBuildVersions {

    /**
     * Null when the key is absent; callers check it before reading the version.
     */
    @SerializedName("Android")
    @Expose
    private Android Android;

    /**
     * models.home.AppBuildVersions inherits this getter, so both responses read the Android entry
     * the same way.
     */
    public Android getAndroid() {
        return Android;
    }

    public void setAndroid(Android android) {
        Android = android;
    }
}
