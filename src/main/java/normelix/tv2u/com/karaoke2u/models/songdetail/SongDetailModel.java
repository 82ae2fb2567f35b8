package normelix.tv2u.com.karaoke2u.models.songdetail;

/**
 * Gson envelope of the song detail response (assets/detail). Nothing of the body is read.
 */
public class SongDetailModel {
}
