package normelix.tv2u.com.karaoke2u.models.music_favourite;

/**
 * A section of the favourite-music answer. It has the shape of a home section, so it reuses that
 * class.
 */
public class Section extends normelix.tv2u.com.karaoke2u.models.home.Sections {
}
