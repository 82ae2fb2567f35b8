package normelix.tv2u.com.karaoke2u.models.home;

/**
 * One entry of the "Languages" list of home.Data. No caller reads its contents; the list is only
 * carried along with the payload.
 */
public class Language {
}
