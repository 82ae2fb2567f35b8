package normelix.tv2u.com.karaoke2u.models.notification_preferences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification group of the settings. Identifier is what the app sends back to switch the
 * group; IsSelected is "1" when it is on.
 */
public class NotificationGroup {

    /**
     * Send this back, not Title, to switch the group. Title and Description are only for display.
     */
    @SerializedName("Identifier")
    @Expose
    private String Identifier;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Description")
    @Expose
    private String Description;
    /**
     * This is the text "1" or "0", not a boolean, so compare it as text.
     */
    @SerializedName("IsSelected")
    @Expose
    private String IsSelected;

    public String getIdentifier() {
        return Identifier;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getIsSelected() {
        return IsSelected;
    }
}
