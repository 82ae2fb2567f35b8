package normelix.tv2u.com.karaoke2u.models.live_tab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of a filter block (a genre, a language, a sort order or a channel type). IsSelected is
 * the text "1" when the option is ticked and "0" otherwise. The class name matches java.util.List,
 * so callers write it fully qualified.
 */
public class List {

    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("Title")
    @Expose
    private String Title;
    /**
     * This is text, not a number. Comparing with "1".equals(...) also treats a missing (null)
     * value as unticked.
     */
    @SerializedName("IsSelected")
    @Expose
    private String IsSelected;

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getIsSelected() {
        return IsSelected;
    }

    /**
     * Pass "1" or "0". Any other text counts as unticked to a "1" comparison.
     */
    public void setIsSelected(String isSelected) {
        IsSelected = isSelected;
    }
}
