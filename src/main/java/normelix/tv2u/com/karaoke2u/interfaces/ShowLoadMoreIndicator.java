package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Shows or hides the indicator that the next page is loading.
 */
public interface ShowLoadMoreIndicator {

    /**
     * true shows the indicator and false hides it.
     */
    void ShowLoadMore(boolean show);
}
