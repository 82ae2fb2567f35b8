package normelix.tv2u.com.karaoke2u.models.recover_password;

/**
 * Gson envelope of the password recovery response (users/recoverpassword). Nothing of the body is
 * read.
 */
public class RecoverPassword {
}
