package normelix.tv2u.com.karaoke2u.utils;

/**
 * Otto event: the home data is to be fetched again after a channel was pinned or unpinned. State 0
 * is what a producer answers when a subscriber registers and nothing happened; subscribers act only
 * on a nonzero state (1).
 */
public class HomeDataPINRefreshEvent {

    /**
     * Final and set once, so every subscriber of one post reads the same state.
     */
    private final int state;

    public HomeDataPINRefreshEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
