package normelix.tv2u.com.karaoke2u.models.notification_menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the "Data" object of the notification list: the notifications and whether the user
 * is subscribed.
 */
public class Data {

    @SerializedName("UserNotifications")
    @Expose
    private List<UserNotifications> UserNotifications = new ArrayList<>();
    /**
     * Gson reads "true" or "false" as text, but "1" gives false and a JSON number fails the whole
     * parse.
     */
    @SerializedName("Subscribe")
    @Expose
    private boolean Subscribe;

    public List<UserNotifications> getUserNotifications() {
        return UserNotifications;
    }

    public boolean getSubscribe() {
        return Subscribe;
    }
}
