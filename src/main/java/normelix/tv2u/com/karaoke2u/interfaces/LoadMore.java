package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Asks for the next page of channels.
 */
public interface LoadMore {

    /**
     * No page number is passed, so the implementer keeps track of which page comes next.
     */
    void shouldLoadMore();
}
