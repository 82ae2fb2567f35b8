package normelix.tv2u.com.karaoke2u.models.rating_video;

/**
 * Gson envelope of the video rating response (assets/rate). Nothing of the body is read.
 */
public class RatingVideoModel {
}
