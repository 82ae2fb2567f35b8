package normelix.tv2u.com.karaoke2u.models.notification;

/**
 * Gson envelope of the device registration response (notifications/add_device). Nothing of the body
 * is read.
 */
public class DeviceRegister {
}
