package normelix.tv2u.com.karaoke2u.models.watch_history;

/**
 * A section of the watch history or favourites (one per content type). It has the shape of a home
 * section: Property, ItemsCount and the items.
 */
public class Section extends normelix.tv2u.com.karaoke2u.models.home.Sections {
}
