package normelix.tv2u.com.karaoke2u.models.home;

/**
 * The "AppBuildVersions" object of the home response. It is the same object as in the app
 * configuration, so it reuses models.app_configuration.AppBuildVersions (Android: VersionID, URL).
 */
public class AppBuildVersions
        extends normelix.tv2u.com.karaoke2u.models.app_configuration.AppBuildVersions {
}
