package normelix.tv2u.com.karaoke2u.models.app_configuration;

/**
 * The "UserTelcoInformation" object of the configuration. No caller reads its contents; it is only
 * carried along with the rest of the configuration.
 */
public class UserTelcoInformation {
}
