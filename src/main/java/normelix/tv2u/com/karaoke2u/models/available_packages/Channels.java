package normelix.tv2u.com.karaoke2u.models.available_packages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One channel of a package, shown as a thumbnail (ImageURL) in the package screens. Held under
 * "Channels" by the Serializable Package and PackagePacks models, so it is Serializable too.
 * models.subscription_detail.Channels reuses it.
 */
public class Channels implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; changing fields
     * makes older serialized copies unreadable.
     */
    @SerializedName("ImageURL")
    @Expose
    private String ImageURL;

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }
}
