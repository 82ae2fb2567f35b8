package normelix.tv2u.com.karaoke2u.models.tvod_purchase;

/**
 * The "error" object a payment answer may carry. Only its presence is checked; none of its content
 * is read.
 */
public class Error {
}
