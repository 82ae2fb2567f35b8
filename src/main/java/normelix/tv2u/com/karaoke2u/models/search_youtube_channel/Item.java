package normelix.tv2u.com.karaoke2u.models.search_youtube_channel;

/**
 * A YouTube video item. It is the video item of playlistbyid, reused.
 */
public class Item extends normelix.tv2u.com.karaoke2u.models.playlistbyid.Item {
}
