package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Given to Utility.isFailure with a response's HTTP code, which calls one of the two: onFailure()
 * where the request is to be sent again, goDefault() where the response is handled as usual.
 */
public interface DynamicAPIHandler {

    void onFailure();

    /**
     * The response received is to be handled as usual, with no retry.
     */
    void goDefault();
}
