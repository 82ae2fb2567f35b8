package normelix.tv2u.com.karaoke2u.models.search_youtube_playlist;

/**
 * A YouTube video item of a playlist. It is the video item of playlistbyid, reused.
 */
public class Item extends normelix.tv2u.com.karaoke2u.models.playlistbyid.Item {
}
