package normelix.tv2u.com.karaoke2u.models.live_chat;

/**
 * One message of a channel's live chat, read from the Firebase Realtime Database (under
 * live_channels, then the channel ID, one child per message) with DataSnapshot.getValue. Firebase
 * maps the keys by the getter names: message, user_name, image_url and createdOn, the last being
 * the server timestamp in milliseconds.
 */
public class LiveMessage {

    /**
     * No constructor is declared, so the implicit no-argument one that getValue needs is present.
     */
    private String message;
    private String user_name;
    private String image_url;
    /**
     * Milliseconds run far above Integer.MAX_VALUE (2,147,483,647), hence long. A missing key
     * leaves 0.
     */
    private long createdOn;

    public String getMessage() {
        return message;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public long getCreatedOn() {
        return createdOn;
    }
}
