/*
 * Maps one "contenttype" JSON entry through Gson: a name, an image URL and an integer enabled
 * value. Serializable lets whole instances be passed wherever Java serialization is used.
 */
package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class contentType implements Serializable
{

    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("ImageUrl")
    @Expose
    private String ImageUrl;
    /**
     * A primitive int, so a missing "enabled" key leaves 0 rather than null.
     */
    @SerializedName("enabled")
    @Expose
    private int enabled;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getEnable() {
        return enabled;
    }

    public void setEnable(int enable) {
        this.enabled = enable;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
