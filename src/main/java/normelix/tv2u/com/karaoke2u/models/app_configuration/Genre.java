package normelix.tv2u.com.karaoke2u.models.app_configuration;

/**
 * One entry of the configuration's "Genres" list. It is the same genre object as the home
 * response's (GenreID, ParentGenreID, Title), so it reuses models.home.Genre.
 */
public class Genre extends normelix.tv2u.com.karaoke2u.models.home.Genre {
}
