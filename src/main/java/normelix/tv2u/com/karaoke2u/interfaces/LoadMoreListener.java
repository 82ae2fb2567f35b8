package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Told when a channel list or the EPG was scrolled to its end, so the next page can be fetched.
 */
public interface LoadMoreListener {

    /**
     * No page number is passed, so the listener tracks the next page itself.
     */
    void onLoadMoreEvent();
}
