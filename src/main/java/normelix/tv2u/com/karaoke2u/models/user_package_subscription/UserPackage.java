package normelix.tv2u.com.karaoke2u.models.user_package_subscription;

/**
 * Gson envelope of the store purchase response (subscriptions/google_purchase). Nothing of the body
 * is read.
 */
public class UserPackage {
}
