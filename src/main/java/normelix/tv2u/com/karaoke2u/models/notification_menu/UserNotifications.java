/*
 * Holds one user notification as Gson maps it from JSON: read state, timestamp, title, text, type,
 * image and the id of related content. Fields are named after the JSON keys and all are Strings,
 * so flags and timestamps arrive as text, and the accessors pass them through unchanged.
 */
package normelix.tv2u.com.karaoke2u.models.notification_menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNotifications {
    @SerializedName("TStamp")
    @Expose
    private String TStamp;

    /**
     * Read state is text rather than a boolean, so code that marks or tests it must use the same
     * string form the JSON carries.
     */
    @SerializedName("IsRead")
    @Expose
    private String IsRead;
    @SerializedName("NotificationID")
    @Expose
    private  String NotificationID;

    @SerializedName("Title")
    @Expose
    private  String Title;

    @SerializedName("Text")
    @Expose
    private  String Text;

    @SerializedName("NotificationType")
    @Expose
    private  String NotificationType;

    @SerializedName("Image")
    @Expose
    private  String Image;
    @SerializedName("ContentID")
    @Expose
    private  String ContentID;

    public String getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(String notificationID) {
        NotificationID = notificationID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(String notificationType) {
        NotificationType = notificationType;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getTStamp() {
        return TStamp;
    }

    /**
     * Assigns through this. because the parameter shares the field's name; the other setters take
     * a lower-case parameter and assign the field directly.
     */
    public void setTStamp(String TStamp) {
        this.TStamp = TStamp;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getContentID() {
        return ContentID;
    }

    public void setContentID(String contentID) {
        ContentID = contentID;
    }
}
