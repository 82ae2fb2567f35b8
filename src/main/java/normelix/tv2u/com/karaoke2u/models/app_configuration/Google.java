package normelix.tv2u.com.karaoke2u.models.app_configuration;

/**
 * Google sign-in setting of SocialSigninSettings. It has the same shape as Facebook (Enable is "1"
 * to show the Google button), so it reuses it.
 */
public class Google extends Facebook {
}
