package normelix.tv2u.com.karaoke2u.models.movie_detail;

/**
 * A section of the movie detail (the suggestions under the movie). It has the shape of a home
 * section, so it reuses that class.
 */
public class Sections extends normelix.tv2u.com.karaoke2u.models.home.Sections {
}
