package normelix.tv2u.com.karaoke2u.models.subscription_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscription package as the detail screen shows it: its packs of channels, radios and video.
 */
public class PackageDetail {

    /**
     * Starts empty, so an absent key means no packs. An explicit null still sets it to null.
     */
    @SerializedName("PackagePacks")
    @Expose
    private List<PackagePacks> PackagePacks = new ArrayList<>();

    public List<PackagePacks> getPackagePacks() {
        return PackagePacks;
    }
}
