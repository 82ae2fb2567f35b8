package normelix.tv2u.com.karaoke2u.models.tvod_purchase;

/**
 * The PayFast payment data of a checkout answer. None of its content is read.
 */
public class PayFastData {
}
