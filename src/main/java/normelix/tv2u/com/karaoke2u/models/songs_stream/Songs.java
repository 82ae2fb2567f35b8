package normelix.tv2u.com.karaoke2u.models.songs_stream;

/**
 * Gson envelope of a song stream answer. Nothing of it is read.
 */
public class Songs {
}
