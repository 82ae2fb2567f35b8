package normelix.tv2u.com.karaoke2u.models.notification_read;

/**
 * Gson envelope of the mark-as-read response (notifications/read). Nothing of the body is read.
 */
public class NotificationReadModel {
}
