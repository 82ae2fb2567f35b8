package normelix.tv2u.com.karaoke2u.models.subscription;

/**
 * Gson envelope of the subscription fetch response (subscriptions/fetch). Nothing of the body is
 * read.
 */
public class SubscriptionModel {
}
