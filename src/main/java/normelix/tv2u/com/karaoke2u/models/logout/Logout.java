package normelix.tv2u.com.karaoke2u.models.logout;

/**
 * Gson envelope of the sign-out response (users/logout). Nothing of the body is read.
 */
public class Logout {
}
