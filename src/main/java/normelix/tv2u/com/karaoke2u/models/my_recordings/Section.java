package normelix.tv2u.com.karaoke2u.models.my_recordings;

/**
 * A recordings section (scheduled or recorded programmes). It has the shape of a home section:
 * Property, ItemsCount and the programme items.
 */
public class Section extends normelix.tv2u.com.karaoke2u.models.home.Sections {
}
