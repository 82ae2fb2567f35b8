package normelix.tv2u.com.karaoke2u.models.purchase_history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one purchase category, shown as a tab. Type is what the tab filters the purchases
 * by.
 */
public class Categories {

    @SerializedName("Title")
    @Expose
    private String Title;
    /**
     * Kept exactly as the server sends it. Gson neither trims it nor changes its case, so compare
     * it as is.
     */
    @SerializedName("Type")
    @Expose
    private String Type;

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }
}
