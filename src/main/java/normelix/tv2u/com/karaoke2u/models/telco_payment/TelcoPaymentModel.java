package normelix.tv2u.com.karaoke2u.models.telco_payment;

/**
 * Gson envelope of the operator billing response (orders/testTelcoPurchase). Nothing of the body is
 * read.
 */
public class TelcoPaymentModel {
}
