package normelix.tv2u.com.karaoke2u.models.home;

/**
 * One asset of the on-air list. OnAirAdapter only holds the list; no caller reads its contents.
 */
public class Asset {
}
