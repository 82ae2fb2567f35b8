package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Called by a list adapter when its last row is shown, so the next page can be fetched.
 */
public interface OnLoadMoreListener {

    /**
     * No page number is passed, so the listener tracks the next page itself.
     */
    void onLoadMore();
}
