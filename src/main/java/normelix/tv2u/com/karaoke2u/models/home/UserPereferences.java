package normelix.tv2u.com.karaoke2u.models.home;

/**
 * The "UserPereferences" object of home.Data (the key is misspelt on the server). No caller reads
 * its contents; it is only carried along with the payload.
 */
public class UserPereferences {
}
