package normelix.tv2u.com.karaoke2u.models.app_configuration;

/**
 * One entry of the "AllTranslations" list of the configuration. No caller reads its contents; the
 * list is only carried along with the rest of the configuration.
 */
public class AllTranslations {
}
