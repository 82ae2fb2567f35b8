package normelix.tv2u.com.karaoke2u.models.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quick filter chip of a content list (key "Filters" of home.Data). The selected IDs are sent
 * back comma-joined.
 */
public class Filters {

    /**
     * Sent back as given. An ID containing a comma would split in two when the selected IDs are
     * comma-joined.
     */
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("Title")
    @Expose
    private String Title;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
