package normelix.tv2u.com.karaoke2u.models.fcm_notification;

/**
 * A push message as MyFirebaseMessagingService builds it from the FCM data payload ("id", "type",
 * "title", "text", "image", "sound"). It is never read from JSON, so it has no Gson annotations.
 */
public class FCMNotificationModel {

    /**
     * Boxed, so it stays null when the payload has no id, and unboxing it then throws.
     */
    private Integer Id;
    /**
     * What the message is about ("content_refresh", "new_movie", "recording_ready" ...); decides
     * how it is handled.
     */
    private String Type;
    /**
     * Nothing in this class checks the values, so any of them may be null.
     */
    private String Title;
    private String Text;
    private String Image;
    /**
     * "true" to play the notification sound.
     */
    private String Sound;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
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

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * Kept as text and not parsed, so "True" or "1" is just another string here.
     */
    public String getSound() {
        return Sound;
    }

    public void setSound(String sound) {
        Sound = sound;
    }
}
