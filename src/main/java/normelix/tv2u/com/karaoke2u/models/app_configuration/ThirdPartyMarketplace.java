/*
 * Holds the "contenttype" array of a configuration response, which Gson fills with contentType
 * entries. The list starts empty, so a response without that key yields an empty list rather than
 * null.
 */
package normelix.tv2u.com.karaoke2u.models.app_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyMarketplace {

    @SerializedName("contenttype")
    @Expose
    private List<contentType> contenttype = new ArrayList<>();

    public List<contentType> getContenttype() {
        return contenttype;
    }

    public void setContenttype(List<contentType> contenttype) {
        this.contenttype = contenttype;
    }


}
