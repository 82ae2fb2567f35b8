package normelix.tv2u.com.karaoke2u.models.user_preference;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A genre the user can prefer: its ID, title and icon. IsSelected comes from the server (the genres
 * the user chose before) and is then toggled on screen.
 */
public class Genre {

    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Icon")
    @Expose
    private String Icon;
    /**
     * This is a primitive, so a missing IsSelected key reads as false. setSelected changes only
     * this object, not the server.
     */
    @SerializedName("IsSelected")
    @Expose
    private boolean IsSelected;

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getIcon() {
        return Icon;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean isSelected) {
        IsSelected = isSelected;
    }
}
