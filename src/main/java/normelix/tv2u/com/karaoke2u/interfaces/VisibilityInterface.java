package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Told when the page holding this screen becomes visible or hidden.
 */
public interface VisibilityInterface {

    /**
     * These are events, not queries: both return nothing, even though their names begin with "is".
     */
    void isShow();

    void isHide();
}
