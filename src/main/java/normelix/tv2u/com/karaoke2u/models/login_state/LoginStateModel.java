package normelix.tv2u.com.karaoke2u.models.login_state;

/**
 * Gson envelope of the login state response (users/login_state). Nothing of the body is read.
 */
public class LoginStateModel {
}
