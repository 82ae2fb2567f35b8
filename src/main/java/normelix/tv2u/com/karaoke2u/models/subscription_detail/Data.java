package normelix.tv2u.com.karaoke2u.models.subscription_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "Data" object of the package detail.
 */
public class Data {

    /**
     * Null when the answer has no "PackageDetail" key.
     */
    @SerializedName("PackageDetail")
    @Expose
    private PackageDetail PackageDetail;

    public PackageDetail getPackageDetail() {
        return PackageDetail;
    }
}
