package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Android entry of AppBuildVersions: VersionID is the latest version number (compared number
 * by number, Utility.isNewerVersion) and URL the store package to update from.
 */
public class Android {

    @SerializedName("VersionID")
    @Expose
    private String VersionID;
    @SerializedName("URL")
    @Expose
    private String URL;

    public String getVersionID() {
        return VersionID;
    }

    public void setVersionID(String versionID) {
        VersionID = versionID;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String uRL) {
        URL = uRL;
    }
}
